/*
 * Optional map control flags that Dart may send, written onto AMap's own UiSettings.
 */
package com.valrovan.amap.map.bean

import com.valrovan.amap.map.IJsonEntity

/**
 * The map's controls and gestures as Dart sets them; null keeps AMap's default.
 */
data class UiSettings(
    var zoomControlsEnabled: Boolean? = null,
    var myLocationButtonEnabled: Boolean? = null,
    var scaleControlsEnabled: Boolean? = null,
    var compassEnabled: Boolean? = null,
    var zoomGesturesEnabled: Boolean? = null,
    var scrollGesturesEnabled: Boolean? = null,
    var rotateGesturesEnabled: Boolean? = null,
    var tiltGesturesEnabled: Boolean? = null,
) : IJsonEntity {
    /**
     * Only non-null flags are written, so {compassEnabled: true} turns the compass on and leaves
     * every other control as it was. The parameter type is spelled out in full because this class
     * shares the name UiSettings.
     */
    fun applyTo(settings: com.amap.api.maps.UiSettings) {
        zoomControlsEnabled?.run { settings.isZoomControlsEnabled = this }
        myLocationButtonEnabled?.run { settings.isMyLocationButtonEnabled = this }
        scaleControlsEnabled?.run { settings.isScaleControlsEnabled = this }
        compassEnabled?.run { settings.isCompassEnabled = this }
        zoomGesturesEnabled?.run { settings.isZoomGesturesEnabled = this }
        scrollGesturesEnabled?.run { settings.isScrollGesturesEnabled = this }
        rotateGesturesEnabled?.run { settings.isRotateGesturesEnabled = this }
        tiltGesturesEnabled?.run { settings.isTiltGesturesEnabled = this }
    }
}
