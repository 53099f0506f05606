/*
 * One location parsed by Gson: id becomes the marker title, level its z-index, and type 1 selects
 * the area icon.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import androidx.annotation.Keep

@Keep
data class MarkerBean(
        val id: String,
        val lat: Double,
        val level: Int,
        val lng: Double,
        val subTitle: String,
        val subType: Int,
        val title: String,
        val tagColor: Int,
        val tagName: String,
        val type: Int,
        val status: Int
)
