/*
 * Bundles the values for creating a map: an Android key, a debug flag, and optional camera,
 * location-style and UI settings, each null unless given.
 */
package com.valrovan.amap.map.bean

import com.valrovan.amap.map.IJsonEntity

data class MapCreationParams(
    var androidKey: String?,
    var showDebugMessage: Boolean? = false,
    var cameraPosition: CameraPositionData? = null,
    var myLocationStyle: MyLocationStyleData? = null,
    var settings: UiSettings? = null,
) : IJsonEntity {
    /**
     * androidKey is left out of this text.
     */
    override fun toString(): String {
        return "MapCreationParams(cameraPositionData=$cameraPosition, settings=$settings, myLocationStyle=$myLocationStyle, showDebugMessage=$showDebugMessage)"
    }
}
