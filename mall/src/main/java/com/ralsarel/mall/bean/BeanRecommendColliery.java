/*
 * A holder whose fields can all be set. freight is a primitive double, so a missing estimate reads
 * 0, the value that shows "-"; goodsList stays null until it is set.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended colliery of the home page: name, estimated freight (0 shows "-") and its goods.
 */
public class BeanRecommendColliery implements Serializable {
    String name;
    double freight;
    List<BeanHomePageGoods> goodsList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public List<BeanHomePageGoods> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the given list itself, so the caller's later changes show through.
     */
    public void setGoodsList(List<BeanHomePageGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
