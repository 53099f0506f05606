/*
 * Mutable latitude and longitude pair; as a plain class, it compares by reference.
 */
package com.ralsarel.mybmall_flutter.map.bean

import com.amap.api.maps.model.LatLng

class LatLonBean (
    var lat: Double,
    var lng: Double) {
    /**
     * Copies latitude and longitude from an AMap LatLng.
     */
    constructor(location: LatLng): this(location.latitude, location.longitude){

    }
}
