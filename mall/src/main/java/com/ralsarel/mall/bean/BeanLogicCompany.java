/*
 * Read-only pair: both fields are strings with getters only, and they are null when never set.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A logistics company that can carry an order.
 */
public class BeanLogicCompany implements Serializable {
    String companyId;
    String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
