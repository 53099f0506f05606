/*
 * Read-only: the fields have getters but no setters. price is a double that reads 0 when never
 * set, while kCalValue stays text.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A goods card of the home page, a colliery's goods row and the "similar goods" row.
 */
public class BeanHomePageGoods implements Serializable {
    String goodsId;
    String goodsName;
    String imgUrls;
    double price;
    String kCalValue;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public double getPrice() {
        return price;
    }

    public String getkCalValue() {
        return kCalValue;
    }
}
