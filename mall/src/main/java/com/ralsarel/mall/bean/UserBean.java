/*
 * Holds the logged-in user's profile as parsed from the server, keeping its flags as ints. It is
 * Serializable, and App also keeps it as JSON in preferences between starts. Only payPwdIsNull can
 * be changed after parsing, through its setter.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * The logged-in user. companyType: 1 buyer, 2 seller; isDisabled 1 = account disabled;
 * isCredit 1 = the company buys on credit; payPwdIsNull 1 = no pay password set yet.
 */
public class UserBean implements Serializable {
    String userId;
    String loginName;
    String mobile;
    String name;
    String companyId;
    String companyName;
    /**
     * A new instance holds 0 here, neither buyer nor seller, which is what App.getUserType reports
     * before login.
     */
    int companyType;
    int isDisabled;
    int isCredit;
    int payPwdIsNull;

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public int getIsDisabled() {
        return isDisabled;
    }

    public int getIsCredit() {
        return isCredit;
    }

    public int getPayPwdIsNull() {
        return payPwdIsNull;
    }

    public void setPayPwdIsNull(int payPwdIsNull) {
        this.payPwdIsNull = payPwdIsNull;
    }
}
