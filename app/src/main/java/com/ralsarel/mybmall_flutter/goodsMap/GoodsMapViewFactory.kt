/*
 * Builds one GoodsMapView for each Flutter platform view request, decoding the creation arguments
 * with the standard codec. Arguments are read as a string-keyed map, with null treated as empty.
 * An optional integer "type" entry is turned into a MapType, defaulting to 0. The view created
 * most recently is kept in aMapView.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import android.content.Context
import android.util.Log
import com.ralsarel.mybmall_flutter.map.MapType
import com.ralsarel.mybmall_flutter.map.mapType
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class GoodsMapViewFactory(private val binaryMessenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    /**
     * Replaced on every create, so it holds only the newest view.
     */
    var aMapView: GoodsMapView? = null

    override fun create(
        context: Context,
        viewId: Int,
        args: Any?
    ): PlatformView {
        // The cast is unchecked; arguments that are not a map fail here with a ClassCastException.
        val params: Map<String, Any> = if(args != null) args as Map<String, Any> else emptyMap()
        Log.d("GoodsMapViewFactory", "params size is " + params.size)
        val type = getType(params)
        val view = GoodsMapView(context, viewId, binaryMessenger, type)
        this.aMapView = view
        return view
    }

    private fun getType(params: Map<String, Any>): MapType =
        (if(params.containsKey("type")) params["type"] as Int else 0).mapType()

}
