/*
 * Exposes a Flutter method channel named logistics that answers getPlatformVersion with the
 * Android release string and reports every other method as not implemented. Attaching to an engine
 * creates the channel, makes this instance its handler and installs LogisticMarkerIconFactory on
 * PlatformMapView. Detaching clears that handler, so it relies on onAttachedToEngine having set
 * the lateinit channel first.
 */
package com.example.logistics

import android.os.Build
import com.valrovan.amap.map.PlatformMapView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

class LogisticsPlugin : FlutterPlugin, MethodCallHandler {
    
    private lateinit var channel: MethodChannel

    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "logistics")
            channel.setMethodCallHandler(LogisticsPlugin())
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "logistics")
        channel.setMethodCallHandler(this)

        PlatformMapView.setMarkerIconFactory( LogisticMarkerIconFactory())
    }

}
