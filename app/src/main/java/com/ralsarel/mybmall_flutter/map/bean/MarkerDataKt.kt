@file:JvmName("MarkerDataKt")

package com.ralsarel.mybmall_flutter.map.bean

import com.amap.api.maps.model.Marker

/**
 * Wraps the marker's id and its title as the data payload.
 */
internal fun Marker.toMarkerData() : MarkerData = MarkerData(this.id, this.title)
