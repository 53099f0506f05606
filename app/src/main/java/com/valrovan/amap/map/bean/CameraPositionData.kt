/*
 * Holds a camera position as nullable values that can be read from an AMap CameraPosition or built
 * back into one.
 */
package com.valrovan.amap.map.bean

import com.amap.api.maps.model.CameraPosition
import com.valrovan.amap.map.IJsonEntity

data class CameraPositionData (
    var bearing: Double? = null,
    var target: LatLngData? = null,
    var tilt: Double? = null,
    var minZoom: Double? = null,
    var maxZoom: Double? = null,
    var zoom: Double? = null,
) : IJsonEntity {
    /**
     * Float values are widened to Double, and minZoom and maxZoom are not filled here, so they
     * stay null.
     */
    constructor(cameraPosition: CameraPosition): this(
        bearing = cameraPosition.bearing.toDouble(),
        target = LatLngData(cameraPosition.target),
        tilt = cameraPosition.tilt.toDouble(),
        zoom = cameraPosition.zoom.toDouble(),
    ) {

    }

    /**
     * Only non-null fields reach the builder, so a null field keeps the builder's own value, and
     * the zoom limits are never passed on.
     */
    fun toCameraPosition(): CameraPosition {
        val builder = CameraPosition.Builder()

        bearing?.run {
            builder.bearing(this.toFloat())
        }

        target?.run {
            builder.target(this.toLatLng())
        }

        tilt?.run {
            builder.tilt(this.toFloat())
        }

        zoom?.run {
            builder.zoom(this.toFloat())
        }

        return builder.build()
    }



    /**
     * A position counts as valid only when it has a target, whatever the other fields hold.
     */
    fun valid(): Boolean {
        return target != null;
    }

    // Zoom limits are left out of the text form
    override fun toString(): String {
        return "CameraPositionData(bearing=$bearing, target=$target, tilt=$tilt, zoom=$zoom)"
    }
}
