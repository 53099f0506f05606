/*
 * Bridges three Flutter method calls to the shared OrientationUtil instance, using the plug-in's
 * context. startDetect gives OrientationUtil a listener that forwards every later state change
 * over the channel it was passed. canDetectOrientation answers with OrientationUtil's verdict, and
 * stopDetect ends detection.
 */
package com.beltera.orientation_listener

import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Does the work of the plug-in's methods on OrientationUtil; each change is sent to Dart as
 * "onOrientationChanged" with the state's name.
 */
class OrientationListenerDelegate(private val context: Context) {

    fun startDetect(call: MethodCall, result: MethodChannel.Result, channel: MethodChannel) {
        OrientationUtil.instance.startDetect(context, object : OnOrientationChangedListener {
            override fun onChanged(state: OrientationState) {
                // The enum constant's name is sent, for example "PortraitUp", so renaming a
                // constant changes what Dart receives.
                channel.invokeMethod("onOrientationChanged", state.name)
            }
        })
        // Answers at once, before any change arrives; changes reach Dart later as separate calls.
        result.success(null)
    }

    fun canDetectOrientation(call: MethodCall, result: MethodChannel.Result) {
        result.success(OrientationUtil.instance.canDetectOrientation(context))
    }

    fun stopDetect(call: MethodCall, result: MethodChannel.Result) {
        OrientationUtil.instance.stopDetect()
        result.success(null)
    }
}
