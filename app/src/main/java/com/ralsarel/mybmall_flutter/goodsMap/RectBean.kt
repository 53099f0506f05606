/*
 * Pairs an Edge with two LatLngBean points named esp and wnp.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import androidx.annotation.Keep

@Keep
data class RectBean(
        val edge: Edge,
        val esp: LatLngBean,
        val wnp: LatLngBean
)
