/*
 * Holds smooth-move marker settings as a JSON entity and builds a MovingPointOverlay that moves an
 * existing marker through the given points.
 */
package com.valrovan.amap.map.bean

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.valrovan.amap.map.IJsonEntity

data class SmoothMoveMarkerOptionData(
    var id: String? = null,
    var icon: String? = null,

    var zIndex: Int? = null,
    var seconds: Int? = null,
    var repeat: Boolean? = null,

    var points: List<LatLngData>? = null
) : IJsonEntity {

    fun toMovingPointOverlay(aMap: AMap, marker: Marker): MovingPointOverlay {
        val smoothMove = MovingPointOverlay(aMap, marker)

        // A null seconds gives a total duration of 0.
        smoothMove.setTotalDuration(seconds ?: 0)

        // Points are converted in order to SDK LatLng values; null points passes null.
        smoothMove.setPoints(points?.map { LatLng(it.latitude, it.longitude) })

        return smoothMove
    }
}
