/*
 * Serializable, so these rows can travel inside BeanGoodsInfo's attrList; both strings are plain
 * values with no checks.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A name/value attribute row of the goods detail.
 */
public class BeanAttrs implements Serializable {
    String name;
    String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
