/*
 * Has getters only, so code outside the package can read id, sn and normTitle but never change
 * them.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A coal-quality price rule (升贴水) the seller agreed with a buyer.
 */
public class BeanCoalQuality implements Serializable {
    String id;
    String sn;
    String normTitle;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getNormTitle() {
        return normTitle;
    }
}
