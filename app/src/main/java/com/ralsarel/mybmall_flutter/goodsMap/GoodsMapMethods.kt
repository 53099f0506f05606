/*
 * String constants for map events and method names; their comments mark which are events (init,
 * load, taps, long taps, marker taps) and which add markers.
 */
package com.ralsarel.mybmall_flutter.goodsMap

object GoodsMapMethods {
	/**
	 *
	 * 地图初始化的事件
	 */
	const val mapInitComplete: String = "mapInitComplete"

	/**
	 *
	 * 地图加载完成的事件
	 */
	const val ON_MAP_LOADED: String = "onMapLoaded"

	/**
	 *
	 * 点击地图的事件
	 */
	const val ON_MAP_CLICKED: String = "mapTapPosition"

	/**
	 *
	 * 长按地图的事件
	 */
	const val ON_MAP_LONG_CLICKED: String = "mapLongTapLocation"

	/**
	 * marker点击的事件
	 */
	const val ON_MARKER_CLICKED: String = "mapTapMarker"
	/**
	 * 添加marker
	 */
	const val MARKER_ADD: String = "markerAdd"


	/**
	 *获取地图中心点
	 */
	const val GET_CENTER: String = "getCenterPoint"

	const val MAP_ZOOM_Enlarge: String = "MAP_ZOOM_Enlarge"

	const val MAP_ZOOM_Narrow: String = "MAP_ZOOM_Narrow"


	/**
	 * The value differs from the constant's name, so the other side of the channel must match on
	 * the string; ON_MAP_CLICKED and ON_MAP_LONG_CLICKED differ in the same way.
	 */
	const val MAP_START_LOCATION: String = "mapLocationChanged"

	const val MAP_SET_PRE_LOCATION: String = "setPreLocation"
	/**
	 *添加自定义的markers
	 */
	const val MARKER_CUSTOM_ADD: String = "markerCustomAdd"

	const val MOVE_TO_POSITION: String = "moveToPosition"


	const val MARKER_TYPE_CHANGE: String = "markersTypeChange"

	const val MARKER_NAVIGATION: String = "markerNavigation"


	/**
	 *添加marker
	 */
	const val MARKERS_ADD: String = "markersAdd"

}
