/*
 * Registers the map view factory with Flutter when the plugin joins an engine, and listens for
 * permission results while attached to an activity. onAttachedToEngine creates the MapViewFactory
 * and keeps it, so the permission callback can later reach the most recent AMapView through it.
 * When the activity attaches, or reattaches after a configuration change, the plugin adds itself
 * as a permission listener, and the detach callbacks only log. A granted first result for request
 * code 0x05 starts location on the map view, while any other first result shows the map permission
 * dialog on the top activity.
 */
package com.ralsarel.mybmall_flutter.view.factroy

import android.content.pm.PackageManager
import android.util.Log

import com.blankj.utilcode.util.ActivityUtils
import com.ralsarel.mybmall_flutter.view.MapDialog

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry

class MyViewFlutterPlugin : FlutterPlugin, ActivityAware, PluginRegistry.RequestPermissionsResultListener {
    private var factory: MapViewFactory? = null
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
            val binaryMessenger = binding.binaryMessenger
            factory = MapViewFactory(binaryMessenger)
            binding
                    .platformViewRegistry
                    .registerViewFactory("garrevio.com/mapView", factory!!)

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
    override fun onDetachedFromActivity() {
        Log.d("MyViewFlutterPlugin", "onDetachedFromActivityForConfigChanges")

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        binding.addRequestPermissionsResultListener(this)
        Log.d("MyViewFlutterPlugin", "onDetachedFromActivityForConfigChanges")

    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.addRequestPermissionsResultListener(this)
        Log.d("MyViewFlutterPlugin", "onDetachedFromActivityForConfigChanges")


    }

    override fun onDetachedFromActivityForConfigChanges() {
        Log.d("MyViewFlutterPlugin", "onDetachedFromActivityForConfigChanges")

    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>?,
            grantResults: IntArray?
    ): Boolean {
        if (requestCode == 0x05 && grantResults != null && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("GoodsMapView", "onRequestPermissionsResult")
                factory?.aMapView?.startLocation()
            } else {
                MapDialog.showMapPermission(ActivityUtils.getTopActivity())
            }
        }
        // Returns false so the result is not marked as handled and other listeners still receive
        // it.
        return false
    }


}
