/*
 * Stores a clearing account number, the account holder's name, the bank name, a usable amount and
 * a payPwdIsNull value. Each value is set and returned unchanged.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanCash implements Serializable {
    String clearAcct;
    String clearAcctName;
    String clearBankName;
    double ebankUseAmount;
    /**
     * Declared as a double rather than a boolean, so callers must compare it as a number; no
     * meaning is assigned to its values here.
     */
    double payPwdIsNull;

    public String getClearAcct() {
        return clearAcct;
    }

    public void setClearAcct(String clearAcct) {
        this.clearAcct = clearAcct;
    }

    public String getClearAcctName() {
        return clearAcctName;
    }

    public void setClearAcctName(String clearAcctName) {
        this.clearAcctName = clearAcctName;
    }

    public String getClearBankName() {
        return clearBankName;
    }

    public void setClearBankName(String clearBankName) {
        this.clearBankName = clearBankName;
    }

    public double getEbankUseAmount() {
        return ebankUseAmount;
    }

    public void setEbankUseAmount(double ebankUseAmount) {
        this.ebankUseAmount = ebankUseAmount;
    }

    public double getPayPwdIsNull() {
        return payPwdIsNull;
    }

    public void setPayPwdIsNull(double payPwdIsNull) {
        this.payPwdIsNull = payPwdIsNull;
    }
}
