/*
 * A latitude and longitude pair, used for the corner points of RectBean.
 */
package com.ralsarel.mybmall_flutter.goodsMap

data class LatLngBean (
        val lat: Double,
        val lng: Double
)
