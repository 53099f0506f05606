/*
 * Declares a file-private constant matching GoodsMapView's channel prefix text.
 */
package com.ralsarel.mybmall_flutter.goodsMap

private const val mapViewType = "FlMapPlugin"
