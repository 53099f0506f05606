// Stand-in for AMap's search SDK com.amap.api.services.geocoder.RegeocodeAddress: the places found
// around a point.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final List<Object> pois = new ArrayList<>();

    public List<Object> getPois() {
        return pois;
    }
}
