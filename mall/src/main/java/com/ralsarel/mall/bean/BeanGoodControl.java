/*
 * Has the same goods fields as BeanHomePageGoods plus type and sTValue. Every field has a setter,
 * so a row's values can be changed in place.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A goods row of my goods (listHomeGoods).
 */
public class BeanGoodControl implements Serializable {
    String goodsId;
    String goodsName;
    String imgUrls;
    double price;
    /**
     * type is a string here, but BeanGoodsInfo keeps its type as an int, so comparing the two
     * needs a conversion.
     */
    String type;
    String kCalValue;
    String sTValue;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getkCalValue, setkCalValue, getsTValue and setsTValue keep the field's lower-case first
     * letter after get and set.
     */
    public String getkCalValue() {
        return kCalValue;
    }

    public void setkCalValue(String kCalValue) {
        this.kCalValue = kCalValue;
    }

    public String getsTValue() {
        return sTValue;
    }

    public void setsTValue(String sTValue) {
        this.sTValue = sTValue;
    }
}
