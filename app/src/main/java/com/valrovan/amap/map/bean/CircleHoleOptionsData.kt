/*
 * Describes a circular hole by center and radius and builds AMap CircleHoleOptions from it,
 * setting only the values that are not null.
 */
package com.valrovan.amap.map.bean

import com.amap.api.maps.model.CircleHoleOptions
import com.valrovan.amap.map.IJsonEntity

class CircleHoleOptionsData (
    var center: LatLngData? = null,
    var radius: Double? = null,
) : IJsonEntity {

    fun toBaseHoleOptions(): CircleHoleOptions {
        val holeOptions = CircleHoleOptions()

        center?.run {
            holeOptions.center(this.toLatLng())
        }

        radius?.run {
            holeOptions.radius(this)
        }

        return holeOptions
    }
}
