/*
 * Every field is read through a getter, and none has a setter. statusText arrives ready to
 * display, and the row carries no numeric status code.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A row of the order list: the order with its goods, both companies and the money; orderConfirm is the price change waiting for the buyer, if any.
 */
public class BeanOrderList implements Serializable {
    String id;
    String sn;
    String statusText;
    String goodsName;
    String buyerCompanyName;
    String sellerCompanyName;
    String sellerUserMobile;
    String imgUrls;
    String startTime;
    int payMethod;
    /**
     * mybPrice, totalPrice and number are separate doubles. Nothing here links them, so totalPrice
     * is never recomputed from a price times number.
     */
    double mybPrice;
    double totalPrice;
    double number;
    int goodsType;
    /**
     * orderConfirm is null when it was never set, so check for null before reading its fields.
     */
    BeanOrderConfirm orderConfirm;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getBuyerCompanyName() {
        return buyerCompanyName;
    }

    public String getSellerCompanyName() {
        return sellerCompanyName;
    }

    public String getSellerUserMobile() {
        return sellerUserMobile;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public double getMybPrice() {
        return mybPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getNumber() {
        return number;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public BeanOrderConfirm getOrderConfirm() {
        return orderConfirm;
    }
}
