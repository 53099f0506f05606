/*
 * Holds an arrival address, a colliery name and a price, all as Strings. Because price is text, it
 * must be parsed before any comparison or sum.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanComputePrice implements Serializable {
    String arriveAddress;
    String collieryName;
    String price;

    public String getArriveAddress() {
        return arriveAddress;
    }

    public void setArriveAddress(String arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    public String getCollieryName() {
        return collieryName;
    }

    public void setCollieryName(String collieryName) {
        this.collieryName = collieryName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
