/*
 * Read-only coordinate pair; both values read 0 when never set.
 */
package com.ralsarel.mall.bean;

/**
 * A point of a vehicle's track.
 */
public class BeanTrajectory {
    double lat;
    double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
