/*
 * Station read by Gson from a flow detail reply. The coordinates are primitives, so missing values
 * read as 0.0.
 */
package com.garrevio.transport.bean;

/**
 * A destination station of a start region.
 */
public class StationBean {
    private String name;
    private double lat;
    private double lng;
    private String cityCode;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCityCode() {
        return cityCode;
    }
}
