/*
 * A mutable holder and not Serializable. resurce reads 0 when never set, and 0 is never a valid
 * Android resource id, so a row without it has no usable icon.
 */
package com.ralsarel.mall.bean;

/**
 * One row of the Me tab's menu: its name, its icon (a mipmap id) and the value shown beside it.
 */
public class BeanMe {
    String name;
    int resurce;
    String values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResurce() {
        return resurce;
    }

    public void setResurce(int resurce) {
        this.resurce = resurce;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
