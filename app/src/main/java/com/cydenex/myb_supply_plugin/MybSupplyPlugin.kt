package com.cydenex.myb_supply_plugin

import android.os.Build

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

import kotlin.jvm.JvmStatic

/** MybSupplyPlugin */
class MybSupplyPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one used on the Dart side.
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "myb_supply_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            // The result is "Android " followed by the device's release string.
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops calls from reaching this instance once it is detached.
        channel.setMethodCallHandler(null)
    }

    companion object {
        // Registration for the older plugin API; does the same as onAttachedToEngine.
        @JvmStatic
        fun registerWith(registrar: Registrar) {

            // This path creates its own plugin instance and channel; the lateinit field is not set
            // here.
            val channel = MethodChannel(registrar.messenger(),"myb_supply_plugin")
            channel.setMethodCallHandler(MybSupplyPlugin())
        }
    }
}
