/*
 * Builds the native map platform view that Flutter embeds. create reads the creation arguments as
 * a string-keyed map, turns its optional integer "type" entry into a MapType through mapType, and
 * builds an AMapView with the shared messenger. The view is stored in aMapView so code holding the
 * factory can reach it later.
 */
package com.ralsarel.mybmall_flutter.view.factroy

import android.content.Context
import android.util.Log

import com.amap.api.services.core.LatLonPoint
import com.ralsarel.mybmall_flutter.map.MapType
import com.ralsarel.mybmall_flutter.map.mapType
import com.ralsarel.mybmall_flutter.view.AMapView

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class MapViewFactory(private val binaryMessenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    var aMapView: AMapView? = null
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Null arguments become an empty map, so the type falls back to 0.
        val params: Map<String, Any?> = (args as Map<String, Any?>?) ?: mapOf()
        Log.d("MapViewFactory", "params size is " + params.size)
        val type = getType(params)

        aMapView = AMapView(context, viewId, binaryMessenger, type)

        return aMapView!!
    }

    private fun getType(params: Map<String, Any?>): MapType {
        val t: Int = if (params.containsKey("type")) {
             // A value of any type other than Int throws ClassCastException.
             params["type"] as Int
        } else {
            0
        }

        return t.mapType()
    }

    private fun getPrePoint(map: Map<String, Any?>): LatLonPoint? {
         if (map.containsKey("lat") && map.containsKey("lng")) {
            val lat = map["lat"].toString().toDouble()
             val lng = map["lng"].toString().toDouble()

             return LatLonPoint(lat,lng)
        } else {
            return null
        }
    }
}
