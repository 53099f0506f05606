/*
 * Dispatches method names to handlers; share builds an ACTION_SEND intent and launches a chooser
 * from whatever activity is on top.
 */
package com.ralsarel.mybmall_flutter.share

import android.content.Intent
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.ActivityUtils

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File

/**
 * Handles the app-wide channel "com.ralsarel.global" (MainActivity also sends openLinkUrl to Dart
 * on it). share hands a text and/or a file to the system share sheet; a file goes out through
 * JShareProvider. Unknown method names answer notImplemented.
 */
object ShareApis : MethodChannel.MethodCallHandler {
    private const val share = "share"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            share -> share(call, result)
            else -> result.notImplemented()
        }
    }

    /**
     * Arguments: {"title": String?, "text": String?, "path": String?}. Answers false when no
     * activity is on top.
     */
    private fun share(call: MethodCall, result: MethodChannel.Result) {
        val activity = ActivityUtils.getTopActivity()
        if (activity == null) {
            result.success(false)
            return
        }
        // Non-map arguments count as no arguments, which gives a text/plain intent with no extras;
        // a value of another type under text, path or title throws ClassCastException.
        val args = call.arguments as? Map<*, *> ?: emptyMap<String, Any>()
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        (args["text"] as String?)?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        (args["path"] as String?)?.let {
            // The authority must match the FileProvider the app declares, and the file must lie
            // under one of its configured roots, or getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.jshare.provider", File(it))
            intent.setType(activity.contentResolver.getType(uri) ?: "*/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, args["title"] as String?))
        // true means the chooser was started, not that anything was shared.
        result.success(true)
    }
}
