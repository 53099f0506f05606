/*
 * Read-only after it is filled: every field has a getter and none has a setter. number and
 * totalPrice are doubles, so a fractional quantity such as 32.5 is kept, while startTime and
 * endTime stay text.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * The order just created: its number, delivery terms and total.
 */
public class BeanOrderCreated implements Serializable {
    String orderSn;
    String startTime;
    String endTime;
    String address;
    String userMobile;
    double number;
    double totalPrice;
    /**
     * goodsType and payMethod are int codes that read 0 when never set.
     */
    int goodsType;
    int payMethod;

    public String getOrderSn() {
        return orderSn;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public double getNumber() {
        return number;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getPayMethod() {
        return payMethod;
    }
}
