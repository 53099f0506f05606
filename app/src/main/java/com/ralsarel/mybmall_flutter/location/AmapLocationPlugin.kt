/*
 * Flutter plug-in wrapping one AMap location client. Attaching to the engine opens the channel.
 * startLocation creates the client on first use, applies high-accuracy options and this listener
 * again, then starts it. Every fix comes back through onLocationChanged, and detaching destroys
 * the client.
 */
package com.ralsarel.mybmall_flutter.location

import android.content.Context

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.valrovan.amap.map.bean.toMapLocation
import com.valrovan.amap.map.toJson

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * AMap location for Dart on channel "com.ralsarel.mybmall_flutter/location". startLocation starts
 * it, stopLocation stops it; each fix (or error, e.g. code 12 without the location permission)
 * goes to Dart as onLocationChanged with a MapLocation JSON string.
 */
class AmapLocationPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, AMapLocationListener {
    private lateinit var channel: MethodChannel
    /**
     * channel and context are set in onAttachedToEngine; no call can arrive before that, because
     * the handler is registered there.
     */
    private lateinit var context: Context
    private var locationClient: AMapLocationClient? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "com.ralsarel.mybmall_flutter/location")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startLocation" -> {
                // The client is reused across calls, so starting twice does not create a second
                // client, while the option is rebuilt each time.
                val client = locationClient ?: AMapLocationClient(context).also { locationClient = it }
                val option = AMapLocationClientOption()
                // Hight_Accuracy is the SDK's own spelling of the high-accuracy mode.
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                client.setLocationOption(option)
                client.setLocationListener(this)
                client.startLocation()
                result.success(null)
            }
            "stopLocation" -> {
                // Before any startLocation the client is null, and this only answers success.
                locationClient?.stopLocation()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    override fun onLocationChanged(location: AMapLocation) {
        // Runs for errors as well as fixes, so Dart must check the code inside the JSON.
        channel.invokeMethod("onLocationChanged", location.toMapLocation().toJson())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        locationClient?.onDestroy()
        // Cleared so that a later attach builds a fresh client.
        locationClient = null
    }
}
