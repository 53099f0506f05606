package com.ralsarel.mybmall_flutter

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.ref.WeakReference

import kotlin.Pair

/**
 * Unknown method names answer notImplemented; each known name maps to one private handler.
 */
object PlatformApis : MethodChannel.MethodCallHandler {
    const val prefix = "com.garrevio.mall/apis/"
    private const val pickLocalContact = "pickLocalContact"
    private const val goToTransport = "goToTransport"
    private const val getIPAddress = "getIPAddress"
    private const val getChannel = "getChannel"
    /**
     * Held weakly; onPickContactResult answers it at most once, then clears it.
     */
    private var currentResult: WeakReference<MethodChannel.Result>? = null
    var devMode: Boolean? = null

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("PlatformApis", "method: ${call.method}")
        when (call.method) {
            pickLocalContact -> pickLocalContact(call, result)
            goToTransport -> goToTransPortActivity(call, result)
            getIPAddress -> getIPAddress(call, result)
            getChannel -> getChannel(call, result)
            else -> result.notImplemented()
        }
    }

    private fun getIPAddress(call: MethodCall, result: MethodChannel.Result) {
        val addr = NetworkUtils.getIPAddress(true)
        result.success(addr)
    }
    private fun goToTransPortActivity(call: MethodCall, result: MethodChannel.Result) {
    }

    private fun pickLocalContact(call: MethodCall, result: MethodChannel.Result) {
        if (ActivityUtils.getTopActivity() != null) {
            // The result is only stored here; onPickContactResult replies later.
            currentResult = WeakReference(result)
        }
    }

    private fun getChannel(call: MethodCall, result: MethodChannel.Result) {
        val activity: Activity? = ActivityUtils.getTopActivity()
        // Returned unchanged when no activity is on top.
        var channel = ""
        if (activity != null) {
            try {
                val applicationInfo = activity.applicationContext.packageManager.getApplicationInfo(
                    activity.applicationContext.packageName,
                    PackageManager.GET_META_DATA
                )
                // Falls back to "ralsarel" when the meta-data key is absent.
                channel = applicationInfo.metaData.getString("UMENG_CHANNEL") ?: "ralsarel"
                Log.e("ChannelInfo", "channel name is $channel")
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("ChannelInfo", "NameNotFoundException")
                channel = "DEFAULT_CHANNEL"
            }
        }

        result.success(channel)
    }

    fun onPickContactResult(nameMobile: Pair<String, String>?) {
        if (nameMobile != null) {
            // Reply format is "first,second", e.g. ("A", "123") gives "A,123".
            currentResult?.get()?.success("${nameMobile.first},${nameMobile.second}")
        } else {
            // The string is the error code; message and details are null.
            currentResult?.get()?.error("选择联系人失败", null, null)
        }
        // Cleared so a later callback cannot answer the same Result twice.
        currentResult = null
    }
}
