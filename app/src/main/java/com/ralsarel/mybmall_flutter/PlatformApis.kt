/*
 * Answers Dart method calls on the channel named by prefix by dispatching on the method name.
 * There are four native actions: picking a phone contact, opening the transport screen, reading
 * the device IP address and reading the install channel from manifest meta-data. Each action works
 * on whatever activity ActivityUtils reports as topmost. Picking a contact takes two steps: the
 * pending result is stored and the system picker is started. Later MainActivity.onActivityResult
 * passes the outcome to onPickContactResult, which replies and clears the stored result. Unknown
 * method names answer notImplemented.
 */
package com.ralsarel.mybmall_flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.util.Log

import com.blankj.utilcode.util.ActivityUtils
import com.garrevio.transport.activity.TransportActivity
import com.blankj.utilcode.util.NetworkUtils

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel


import kotlin.Pair

object PlatformApis : MethodChannel.MethodCallHandler {
    const val prefix = "com.garrevio.mall/apis/"
    private const val pickLocalContact = "pickLocalContact"
    private const val goToTransport = "goToTransport"
    private const val getIPAddress = "getIPAddress"
    private const val getChannel = "getChannel"
    /**
     * MainActivity.onActivityResult compares against this value to send picker results here, so no
     * other request from that activity may use it.
     */
    const val pickContactRequestCode = 0x11
    /**
     * Held until onPickContactResult answers it (at most once), then cleared.
     */
    private var currentResult: MethodChannel.Result? = null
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
        val activity = ActivityUtils.getTopActivity()
        activity?.startActivity(Intent(activity, TransportActivity::class.java))
        // Replies null at once, whether or not there was a top activity to start from.
        result.success(null)
    }

    private fun pickLocalContact(call: MethodCall, result: MethodChannel.Result) {
        // With no top activity, nothing is stored and no reply is sent. A second pick made before
        // the first returns overwrites currentResult, so only the newer call gets an answer.
        if (ActivityUtils.getTopActivity() != null) {
            // The result is only stored here; onPickContactResult replies when the pick ends.
            currentResult = result
            ActivityUtils.getTopActivity().startActivityForResult(
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                pickContactRequestCode
            )
        }
    }

    private fun getChannel(call: MethodCall, result: MethodChannel.Result) {
        val activity: Activity? = ActivityUtils.getTopActivity()
        // Stays empty, and is returned as empty, when no activity is on top.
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
                // An unresolved package name answers "DEFAULT_CHANNEL" instead of a meta-data
                // value.
                channel = "DEFAULT_CHANNEL"
            }
        }

        result.success(channel)
    }

    /**
     * The end of the contact pick started by pickLocalContact (MainActivity.onActivityResult):
     * reads the picked phone row's name and number; a cancelled or unreadable pick answers the error.
     */
    fun onPickContactResult(context: Context, resultCode: Int, data: Intent?) {
        var nameMobile: Pair<String, String>? = null
        val uri = data?.data
        if (resultCode == Activity.RESULT_OK && uri != null) {
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )
            context.contentResolver.query(uri, projection, null, null, null)?.use {
                if (it.moveToFirst()) {
                    // Only the first row is read; columns follow the projection order, so index 0
                    // is the display name and index 1 the number.
                    nameMobile = Pair(it.getString(0), it.getString(1))
                }
            }
        }
        // Stays null when the pick is cancelled, has no uri, returns an empty cursor or the query
        // yields nothing; the null then becomes the error reply.
        onPickContactResult(nameMobile)
    }

    /**
     * For example, the pair ("Ann", "555") replies "Ann,555". With no stored result, both branches
     * do nothing.
     */
    fun onPickContactResult(nameMobile: Pair<String, String>?) {
        if (nameMobile != null) {
            currentResult?.success("${nameMobile.first},${nameMobile.second}")
        } else {
            currentResult?.error("选择联系人失败", null, null)
        }
        // Clearing this means a later picker result cannot answer the same Dart call twice.
        currentResult = null
    }
}
