/*
 * Method names that GoodsMapMessageHandler matches against each incoming call.
 */
package com.ralsarel.mybmall_flutter.goodsMap

object GoodsMapMethodName {

    val clearMarker = "clearMarker"
    val addMarker = "addMarker"
    val setCenter = "setCenter"
    val setRect = "setRect"
    val replaceMarker= "replaceMarker"
    val gotoLocal = "gotoLocal"
    val zoomIn = "zoomIn"
    val zoomOut = "zoomOut"



}
