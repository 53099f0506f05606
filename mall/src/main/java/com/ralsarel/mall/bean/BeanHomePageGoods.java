package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A goods card of the home page rows, a colliery's goods and the similar goods (homePageData, getShopGoodsInfo).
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

    public String getkCalValue() {
        return kCalValue;
    }

    public void setkCalValue(String kCalValue) {
        this.kCalValue = kCalValue;
    }
}
