/*
 * Gathers string constants naming map operations and map events, such as zooming, adding markers,
 * starting location and click or load callbacks. Being const, each value is inlined wherever it is
 * used, so the strings themselves are the identifiers sent over the channel.
 */
package com.ralsarel.mybmall_flutter.view

object MapMethods {
    const val MAP_ZOOM_Enlarge = "MAP_ZOOM_Enlarge"
    const val MAP_ZOOM_Narrow = "MAP_ZOOM_Narrow"
    const val MOVE_TO_POSITION = "moveToPosition"
    const val MARKERS_ADD = "markersAdd"
    const val MARKER_ADD = "markerAdd"
    const val MARKER_CUSTOM_ADD = "markerCustomAdd"
    const val ON_MAP_LONG_CLICKED = "onMapLongClicked"
    const val ON_MAP_CLICKED = "onMapClicked"
    const val ON_MAP_LOADED = "onMapLoaded"
    const val ON_MARKER_CLICKED = "onMarkerClicked"
    const val MARKER_TYPE_CHANGE = "markersTypeChange"
    const val MARKER_NAVIGATION = "markerNavigation"
    const val MAP_START_LOCATION = "startLocation"
    const val MAP_SET_PRE_LOCATION = "setPreLocation"
    const val GET_CENTER = "getCenterPoint"
}
