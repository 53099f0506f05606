package com.ralsarel.mybmall_flutter.goodsMap

/**
 * Same string as the channel prefix used in GoodsMapView.
 */
internal const val mapViewType = "FlMapPlugin"
