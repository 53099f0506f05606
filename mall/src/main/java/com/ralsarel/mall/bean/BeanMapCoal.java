/*
 * Lets a colliery be placed on the AMap cluster layer. ClusterItem asks each item for its
 * position, and getPosition builds it from lat and lng.
 */
package com.ralsarel.mall.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.apis.cluster.ClusterItem;

import java.io.Serializable;

/**
 * A colliery on the map (listUsingColliery).
 */
public class BeanMapCoal implements Serializable, ClusterItem {
    String id;
    String province;
    double lat;
    double lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built on every call, so changes made through setLat or setLng appear on
        // the next call. LatLng takes latitude first, so lat comes first.
        return new LatLng(lat, lng);
    }
}
