/*
 * Creates native map platform views for Flutter by passing the context, view id, registrar and
 * parsed creation params to PlatformMapView.create. Params arrive as a JSON string that fastjson
 * maps onto MapCreationParams. The parse result also sets the global AmapPlugin.showDebugMessage
 * flag, and that flag decides whether params that could not be parsed get logged.
 */
package com.valrovan.amap

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.valrovan.amap.map.PlatformMapView
import com.valrovan.amap.map.bean.MapCreationParams
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class MapViewFactory(val registrar: PluginRegistry.Registrar) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    
    override fun create(context: Context?, id: Int, params: Any?): PlatformView {
        // The served 3dmap 8.0.0 has no privacy-consent calls (MapsInitializer.updatePrivacyShow/Agree).
        return PlatformMapView.create(context!!, id, registrar, parseCreationParams(params))
    }

    private fun parseCreationParams(params: Any?): MapCreationParams? {
        var creationParams: MapCreationParams? = null
        if (params is String) {
            creationParams = try {
                // A malformed string throws here; the catch prints the stack trace and leaves the
                // params null.
                JSON.parseObject(params, object : TypeReference<MapCreationParams>() {})
            } catch (err : Throwable) {
                err.printStackTrace()
                null
            }

            // This runs for every String payload, so a failed parse turns debug output off.
            AmapPlugin.showDebugMessage = creationParams?.showDebugMessage ?: false;
        }

        // Logs only when params were given but not parsed, for example a non-String value, and the
        // debug flag is already on.
        if (params != null && creationParams == null && AmapPlugin.showDebugMessage) {
            Log.d("MAP", "MapViewFactory params: ${params::class.java.simpleName} ${params}")
        }

        return creationParams
    }

}
