package com.ralsarel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A colliery a goods ships from: id is sent as collieryId of createOrder; select is local (tab and dialog choice).
 */
public class BeanColliery implements Serializable {
    String id;
    String name;
    String address;
    String distance;
    List<BeanHomePageGoods> goodsList;
    List<BeanFreightHistory> goodsFreightHistoryList;
    boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<BeanHomePageGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<BeanHomePageGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public List<BeanFreightHistory> getGoodsFreightHistoryList() {
        return goodsFreightHistoryList;
    }

    public void setGoodsFreightHistoryList(List<BeanFreightHistory> goodsFreightHistoryList) {
        this.goodsFreightHistoryList = goodsFreightHistoryList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
