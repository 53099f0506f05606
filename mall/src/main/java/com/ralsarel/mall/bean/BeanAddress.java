/*
 * Moves one address between screens. Because it is Serializable, it can go into an intent extra or
 * bundle as one value. Every field has a plain getter and setter with no checks, so any string may
 * be null.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A delivery address of the user's company. select is local (the address picker's tick).
 */
public class BeanAddress implements Serializable {
    String id;
    String companyId;
    /**
     * province, city, area and address are separate fields; a full address line has to be joined
     * from them.
     */
    String province;
    String city;
    String area;
    String address;
    String remark;
    String contact;
    String mobile;
    /**
     * lng and lat are primitive doubles, so a coordinate that is never set reads 0 rather than
     * null.
     */
    double lng;
    double lat;
    /**
     * select starts false. Nothing here keeps only one address selected, so the code that ticks a
     * row has to clear the others itself.
     */
    boolean select;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
