/*
 * Describes one mall goods listing: its colliery location and id, its company, quality values,
 * delivery method, images, order count, price, type, supply, update time and distance. Every field
 * is stored and returned unchanged, with no parsing or validation. Most values are Strings, while
 * price and orderCount are doubles and deliveryMethod and supply are ints.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanMallGoods implements Serializable {
    String collieryArea;
    String collieryCity;
    String collieryId;
    String collieryName;
    String collieryProvince;
    String companyId;
    String companyName;
    String dcValue;
    /**
     * Kept as a raw int; this class defines no meaning for its values.
     */
    int deliveryMethod;
    String goodsId;
    String goodsName;
    /**
     * The name suggests several image URLs, but the field is one String, and nothing here splits
     * it.
     */
    String imgUrls;
    /**
     * The getters for kCalValue, mValue and sTValue keep a lowercase first letter (getkCalValue).
     * Under JavaBeans naming, this yields the property names kCalValue, mValue and sTValue;
     * renaming a getter to getKCalValue would change the derived name to KCalValue.
     */
    String kCalValue;
    /**
     * Stored as a double even though it is a count.
     */
    double orderCount;
    String mValue;
    /**
     * price is numeric, while the quality values and distance are Strings that must be parsed
     * before any arithmetic.
     */
    double price;
    String sTValue;
    String type;
    /**
     * Kept as a raw int; no range or meaning is enforced.
     */
    int supply;
    /**
     * The update time is kept as text and is never parsed into a date here.
     */
    String updateTime;
    /**
     * Declared last, though its accessors come first; it is a String with no unit attached or
     * checked.
     */
    String distance;


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCollieryArea() {
        return collieryArea;
    }

    public void setCollieryArea(String collieryArea) {
        this.collieryArea = collieryArea;
    }

    public String getCollieryCity() {
        return collieryCity;
    }

    public void setCollieryCity(String collieryCity) {
        this.collieryCity = collieryCity;
    }

    public String getCollieryId() {
        return collieryId;
    }

    public void setCollieryId(String collieryId) {
        this.collieryId = collieryId;
    }

    public String getCollieryName() {
        return collieryName;
    }

    public void setCollieryName(String collieryName) {
        this.collieryName = collieryName;
    }

    public String getCollieryProvince() {
        return collieryProvince;
    }

    public void setCollieryProvince(String collieryProvince) {
        this.collieryProvince = collieryProvince;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDcValue() {
        return dcValue;
    }

    public void setDcValue(String dcValue) {
        this.dcValue = dcValue;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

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

    public String getkCalValue() {
        return kCalValue;
    }

    public void setkCalValue(String kCalValue) {
        this.kCalValue = kCalValue;
    }

    public double getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(double orderCount) {
        this.orderCount = orderCount;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getsTValue() {
        return sTValue;
    }

    public void setsTValue(String sTValue) {
        this.sTValue = sTValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSupply() {
        return supply;
    }

    public void setSupply(int supply) {
        this.supply = supply;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
