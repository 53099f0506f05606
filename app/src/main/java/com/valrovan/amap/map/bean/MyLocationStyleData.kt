/*
 * Holds location style settings as a JSON entity and resolves the numeric location type.
 */
package com.valrovan.amap.map.bean

import com.valrovan.amap.map.IJsonEntity

data class MyLocationStyleData(
    var myLocationType: Long? = null,
    var radiusFillColor: Long? = null,
    var strokeColor: Long? = null,
    var strokeWidth: Float? = null,
    var interval: Long? = null,
    var myLocationIcon: String? = null
) : IJsonEntity {
    /**
     * Null when myLocationType is null; otherwise the value is converted to Int and used as an
     * index into allMyLocationType.
     */
    val aMapMyLocationType
        get() =
            myLocationType?.let { allMyLocationType[it.toInt()] }
}
