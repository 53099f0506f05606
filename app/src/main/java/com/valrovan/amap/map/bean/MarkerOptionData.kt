/*
 * Marker description parsed from Dart's map and converted to AMap options.
 */
package com.valrovan.amap.map.bean

import com.amap.api.maps.model.MarkerOptions
import com.valrovan.amap.map.IJsonEntity

/**
 * A marker as Dart sends it; icon is a Flutter asset name, extra any value the marker icon
 * factory may draw.
 */
data class MarkerOptionData(
    var id: String? = null,
    var position: LatLngData? = null,
    var title: String? = null,
    var snippet: String? = null,
    var icon: String? = null,
    var zIndex: Double? = null,
    var extra: Any? = null,
) : IJsonEntity {
    /**
     * Copies only position, title, snippet and zIndex; id, icon and extra stay on the data, and
     * PlatformMapView sets the icon. A null field leaves the MarkerOptions default.
     */
    fun toMarkerOptions(): MarkerOptions {
        val options = MarkerOptions()
        position?.run { options.position(this.toLatLng()) }
        title?.run { options.title(this) }
        snippet?.run { options.snippet(this) }
        zIndex?.run { options.zIndex(this.toFloat()) }
        return options
    }
}
