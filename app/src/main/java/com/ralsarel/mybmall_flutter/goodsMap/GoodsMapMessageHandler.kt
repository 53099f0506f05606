/*
 * Receives method calls from a Flutter MethodChannel and applies them to an AMap MapView: moving
 * the camera to a point or fitting it to a rectangle, zooming, starting location through
 * GoodsMapView, and replacing all markers. Each recognized call replies success at once, and
 * unknown names reply notImplemented. setRect stores the decoded RectBean, and addMarkers converts
 * the call's marker data off the main thread, clears the map, adds the new markers and resets
 * rectBean.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import android.util.Log

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class GoodsMapMessageHandler(private val mapView: MapView,private val customView: GoodsMapView) : MethodChannel.MethodCallHandler {

    val TAG = "GoodsMapMessageHandler"

    /**
     * Last rectangle set by setRect; reset to null after each marker batch is added.
     */
    var rectBean:RectBean? = null
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            GoodsMapMethodName.clearMarker -> {
                Log.e(TAG, " clearMarker ");
            }

            GoodsMapMethodName.addMarker -> {
                addMarkers(call);
            }

            GoodsMapMethodName.setCenter -> {
                Log.e(TAG, " setCenter " + call.arguments.toString());
                // The arguments must be a JSONObject, which is reserialized and parsed by Gson
                // into LatLngBean; any other argument type makes the cast throw.
                val jsonStr = call.arguments as JSONObject
                val centerBean = Gson().fromJson(jsonStr.toString(), LatLngBean::class.java)
                mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(centerBean.lat, centerBean.lng)))
            }

            GoodsMapMethodName.setRect -> {
                Log.e(TAG, " setRect ");
                val data = call.arguments as JSONObject
                val rectBean = Gson().fromJson(data.toString(), RectBean::class.java)
                this.rectBean = rectBean
                if (rectBean != null) {
                    // wnp is the west-north corner, esp the east-south one: LatLngBounds takes
                    // (southwest, northeast).
                    val corner1 = LatLng(rectBean.wnp.lat, rectBean.esp.lng)
                    val corner2 = LatLng(rectBean.esp.lat, rectBean.wnp.lng)
                    val bounds = LatLngBounds(corner2, corner1)
                    // The edge insets are in dp and are converted to pixels in the order left,
                    // right, top, bottom that newLatLngBoundsRect takes.
                    if (rectBean.edge != null) {
                        Log.e(TAG, " setRect    top is " + rectBean.edge.top.toFloat() + ",bottom is " + rectBean.edge.bottom.toInt())
                        mapView.map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                                SizeUtils.dp2px(rectBean.edge.left.toFloat()),
                                SizeUtils.dp2px(rectBean.edge.right.toFloat()),
                                SizeUtils.dp2px(rectBean.edge.top.toFloat()),
                                SizeUtils.dp2px(rectBean.edge.bottom.toFloat()))
                        )
                    } else {
                        Log.e(TAG, " setRect   edge  is null ");
                        // Without an edge, every side gets 60dp of padding.
                        mapView.map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                                SizeUtils.dp2px(60f),
                                SizeUtils.dp2px(60f),
                                SizeUtils.dp2px(60f),
                                SizeUtils.dp2px(60f))
                        )
                    }
                }
            }

            GoodsMapMethodName.replaceMarker -> {
                Log.e(TAG, " replaceMarker ");
            }

            GoodsMapMethodName.gotoLocal -> {
                Log.e(TAG, " gotoLocal ");
                customView.startLocation()
            }

            GoodsMapMethodName.zoomIn ->{
                // Zooms one level, animated over 1000 ms.
                mapView.map.animateCamera(CameraUpdateFactory.zoomIn(), 1000, null);
            }

            GoodsMapMethodName.zoomOut ->{
                mapView.map.animateCamera(CameraUpdateFactory.zoomOut(), 1000, null);
            }
            else -> {
                result.notImplemented()
                return
            }
        }
        // Every known method reaches this line, so success is sent before the coroutine started by
        // addMarkers has finished.
        result.success(null)
    }


    /**
     * clear removes every overlay drawn on the map, not only markers.
     */
    private fun clearMarkers(){
        mapView.map.clear()  //清空Marker
    }

    private fun addMarkers(call: MethodCall) {
        Log.e(TAG, " addMarkers  ");
        try {
            // Runs on the main thread so the map calls happen there, while the conversion goes to
            // the IO dispatcher; errors inside the coroutine reach the handler, which only prints
            // them.
            GlobalScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                val options = withContext(Dispatchers.IO) {
                    GoodsMarkerHelper.covertToMarkerOptions(call)
                }
                Log.e(TAG, " addMarkers clear 1111  " + (rectBean == null) + " ");
                // Clearing comes after the conversion, so the old markers stay visible until the
                // new ones are ready.
                clearMarkers()
                mapView.map.addMarkers(options, false)
                rectBean = null
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

}
