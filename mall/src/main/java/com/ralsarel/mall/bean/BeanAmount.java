/*
 * Carries an account's balance figures and credit figures as doubles, which a serializer fills and
 * callers read through plain getters and setters. No method computes or checks any relation among
 * the amounts; each value is stored and returned exactly as set.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanAmount implements Serializable {
    double balanceAmount;

    /**
     * The four credit fields are independent here; nothing keeps them consistent with one another
     * or with creditAmount.
     */
    double creditAmount;
    double creditFrozen;
    double creditSurplus;
    double creditUnpaid;

    /**
     * The field name is spelled forzenAmount, and its accessors use that same spelling.
     */
    double forzenAmount;
    double useAmount;

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getCreditFrozen() {
        return creditFrozen;
    }

    public void setCreditFrozen(double creditFrozen) {
        this.creditFrozen = creditFrozen;
    }

    public double getCreditSurplus() {
        return creditSurplus;
    }

    public void setCreditSurplus(double creditSurplus) {
        this.creditSurplus = creditSurplus;
    }

    public double getCreditUnpaid() {
        return creditUnpaid;
    }

    public void setCreditUnpaid(double creditUnpaid) {
        this.creditUnpaid = creditUnpaid;
    }

    public double getForzenAmount() {
        return forzenAmount;
    }

    public void setForzenAmount(double forzenAmount) {
        this.forzenAmount = forzenAmount;
    }

    public double getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(double useAmount) {
        this.useAmount = useAmount;
    }
}
