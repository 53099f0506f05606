/*
 * Registers the platform view factory under "FlMapPlugin" when attached to the Flutter engine and
 * keeps it so permission results can reach the factory's current aMapView. On each activity
 * attach, including after a configuration change, it subscribes to permission results. A grant for
 * request code 5 calls startLocation, and a denial shows the map permission dialog on the top
 * activity.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import android.content.pm.PackageManager
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.ralsarel.mybmall_flutter.view.MapDialog
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry

class GoodsMapViewPlugin: FlutterPlugin, ActivityAware, PluginRegistry.RequestPermissionsResultListener {

  private var factory: GoodsMapViewFactory? = null
  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val messenger = binding.binaryMessenger
    val pf = GoodsMapViewFactory(messenger)
    // Until the engine attaches this stays null, and the safe call in onRequestPermissionsResult
    // then does nothing.
    factory = pf
    binding.platformViewRegistry.registerViewFactory("FlMapPlugin", pf)
  }

  override fun onDetachedFromActivity() {
    Log.e("mpeng", "onDetachedFromActivity")
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    Log.e("mpeng", "onReattachedToActivityForConfigChanges")
    // The binding after a configuration change is a new object, so the listener is added to it
    // again.
    binding.addRequestPermissionsResultListener(this)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    Log.e("mpeng", "onAttachedToActivity")
    binding.addRequestPermissionsResultListener(this)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    Log.e("mpeng", "onDetachedFromActivityForConfigChanges")
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray?): Boolean {
    Log.e("mpeng", "onRequestPermissionsResult")
    // Only request code 5 is handled, and only the first grant result is read. An empty or null
    // result array does nothing.
    if (requestCode == 5){
      if (grantResults != null && grantResults.isNotEmpty()){
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Log.d("GoodsMapView", "onRequestPermissionsResult")
          factory?.aMapView?.startLocation()
        }else{
          MapDialog.ShowDialog.showMapPermission(ActivityUtils.getTopActivity())
        }
      }
    }
    // The result is reported as not handled, even when code 5 was processed.
    return false
  }


}
