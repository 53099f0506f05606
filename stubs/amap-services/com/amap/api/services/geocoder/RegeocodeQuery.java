// Stand-in for AMap's search SDK com.amap.api.services.geocoder.RegeocodeQuery: the point to name,
// the radius (metres) within which nearby places are listed, and the point's coordinate system.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * No radius or coordinate-type setters, nor getLatLonType, unlike AMap's class.
 */
public class RegeocodeQuery {
    private LatLonPoint point;
    private float radius;
    private String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public float getRadius() {
        return radius;
    }
}
