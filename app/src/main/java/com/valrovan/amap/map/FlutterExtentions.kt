/*
 * Loads a Flutter asset image as a Bitmap through the registrar's asset key lookup and closes the
 * stream afterwards. It returns null when the name, the activity or the key is missing.
 */
package com.valrovan.amap.map

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.flutter.plugin.common.PluginRegistry

public fun PluginRegistry.Registrar.loadFlutterImage(flutterImageName: String?): Bitmap? {
    if (flutterImageName == null) {
        return null
    }
    val activity: Activity = this.activity() ?: return null
    val assetKey: String = this.lookupKeyForAsset(flutterImageName) ?: return null
    return activity.assets.open(assetKey).use {
        BitmapFactory.decodeStream(it)
    }
}
