/*
 * The nested BeanHomePageGoods and BeanFreightHistory lists are Serializable too, so a whole
 * colliery can travel inside BeanGoodsInfo's collieryList. select is the only field that code
 * outside the package can change.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A colliery that supplies a goods: where it is, its distance in metres, its goods and its freight
 * history. select is local (the chosen tab).
 */
public class BeanColliery implements Serializable {
    String id;
    String name;
    String address;
    /**
     * distance is kept as text, so it has to be parsed before any arithmetic or comparison.
     */
    String distance;
    List<BeanHomePageGoods> goodsList;
    List<BeanFreightHistory> goodsFreightHistoryList;
    boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public List<BeanHomePageGoods> getGoodsList() {
        return goodsList;
    }

    public List<BeanFreightHistory> getGoodsFreightHistoryList() {
        return goodsFreightHistoryList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
