/*
 * Converts AMap and Android location and map-region objects into the program's MapLocation or into
 * nested string-keyed maps, and lists the accepted my-location types. The region maps nest, so a
 * VisibleRegion becomes four corner maps plus a bounds map, and the bounds map in turn holds two
 * corner maps.
 */
package com.valrovan.amap.map.bean

import android.location.Location
import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.VisibleRegion
import com.autonavi.amap.mapcore.Inner_3dMap_location

// All supported my-location type values
internal val allMyLocationType = listOf(
    MyLocationStyle.LOCATION_TYPE_SHOW,
    MyLocationStyle.LOCATION_TYPE_LOCATE,
    MyLocationStyle.LOCATION_TYPE_FOLLOW,
    MyLocationStyle.LOCATION_TYPE_MAP_ROTATE,
    MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE,
    MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER,
    MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER,
    MyLocationStyle.LOCATION_TYPE_MAP_ROTATE_NO_CENTER,
)

/**
 * Copies the coordinates and address fields in the same order as the Inner_3dMap_location version,
 * widening the Int error code and location type to Long.
 */
internal fun AMapLocation.toMapLocation(): MapLocation {
    return MapLocation(
        this.latitude,
        this.longitude,
        this.province,
        this.city,
        this.district,
        this.cityCode,
        this.adCode,
        this.address,
        this.country,
        this.road,
        this.poiName,
        this.street,
        this.streetNum,
        this.aoiName,
        this.floor,
        this.errorCode.toLong(),
        this.errorInfo,
        this.locationType.toLong(),
    )
}

internal fun Inner_3dMap_location.toMapLocation(): MapLocation {
    return MapLocation(
        this.latitude,
        this.longitude,
        this.province,
        this.city,
        this.district,
        this.cityCode,
        this.adCode,
        this.address,
        this.country,
        this.road,
        this.poiName,
        this.street,
        this.streetNum,
        this.aoiName,
        this.floor,
        this.errorCode.toLong(),
        this.errorInfo,
        this.locationType.toLong(),
    )
}

/**
 * A plain Android Location gives only coordinates, so just latitude and longitude are passed and
 * the remaining MapLocation parameters are left out.
 */
internal fun Location.toMapLocation(): MapLocation {
    return MapLocation(
        this.latitude,
        this.longitude,
    )
}


/**
 * Each corner becomes a map such as farLeft to {latitude: 39.9, longitude: 116.4}, and
 * latLngBounds becomes a map with northeast and southwest corner maps.
 */
internal fun VisibleRegion.toMap(): Map<String, Any> {
    val result = mapOf(
        "farLeft" to this.farLeft.toMap(),
        "farRight" to this.farRight.toMap(),
        "nearLeft" to this.nearLeft.toMap(),
        "nearRight" to this.nearRight.toMap(),
        "latLngBounds" to this.latLngBounds.toMap(),
    )
    return result
}

internal fun LatLng.toMap(): Map<String, Double> {
    val result = mapOf(
        "latitude" to this.latitude,
        "longitude" to this.longitude,
    )
    return result
}

internal fun LatLngBounds.toMap(): Map<String, Any> {
    val result = mapOf(
        "northeast" to this.northeast.toMap(),
        "southwest" to this.southwest.toMap(),
    )
    return result
}
