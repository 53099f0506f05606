/*
 * Holds a latitude/longitude pair with an optional name, built from an AMap LatLng (leaving the
 * name null) or from a keyed map, and turned back into a LatLng.
 */
package com.valrovan.amap.map.bean

import com.amap.api.maps.model.LatLng
import com.valrovan.amap.map.IJsonEntity

data class LatLngData(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var name: String? = null
) : IJsonEntity {
    constructor(position: LatLng) : this(position.latitude, position.longitude)

    /**
     * The casts throw if latitude or longitude is missing or not a Double, while a missing name
     * becomes null.
     */
    constructor(args: Map<*, *>) : this(
        args["latitude"] as Double,
        args["longitude"] as Double,
        args["name"] as String?
    )

    fun toLatLng(): LatLng {
        return LatLng(latitude, longitude, true)
    }

    override fun toString(): String {
        // The name is left out of this text.
        return "LatLngData(latitude=$latitude, longitude=$longitude)"
    }
}
