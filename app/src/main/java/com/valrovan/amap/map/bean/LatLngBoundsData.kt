/*
 * Holds a bounding box as two corners and builds an AMap LatLngBounds from them, passing southwest
 * first and northeast second.
 */
package com.valrovan.amap.map.bean

import com.amap.api.maps.model.LatLngBounds
import com.valrovan.amap.map.IJsonEntity

data class LatLngBoundsData(
    var northeast: LatLngData = LatLngData(),
    var southwest: LatLngData = LatLngData()
) : IJsonEntity {
    fun toLatLngBounds(): LatLngBounds {
        return LatLngBounds(southwest.toLatLng(), northeast.toLatLng())
    }
}
