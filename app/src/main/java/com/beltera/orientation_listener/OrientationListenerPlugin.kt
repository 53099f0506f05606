/*
 * Connects a Flutter method channel named "orientation_listener" to an OrientationListenerDelegate
 * built from the application context. Each incoming call first gets its Result wrapped so that
 * replies are posted to the main looper. The call is then dispatched by method name to the
 * delegate, and any unknown name is answered with notImplemented. Both lateinit fields are set
 * only in onAttachedToEngine, so a call arriving before attach would fail.
 */
package com.beltera.orientation_listener

import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** OrientationListenerPlugin */
class OrientationListenerPlugin : FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  private lateinit var delegate: OrientationListenerDelegate

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val context = flutterPluginBinding.applicationContext
    // A single delegate is created per engine attachment and serves every later call on this
    // channel.
    delegate = OrientationListenerDelegate(context)
    val binaryMessenger = flutterPluginBinding.binaryMessenger
    channel = MethodChannel(binaryMessenger, "orientation_listener")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // The delegate replies through the wrapper, so a reply sent from any thread still reaches
    // Flutter on the main thread.
    val methodResultWrapper = MethodResultWrapper(result)
    when(call.method) {
      "startDetect" -> {
        // startDetect is the only dispatched method that also receives the channel itself, not
        // just the call and the wrapped result.
        delegate.startDetect(call, methodResultWrapper, channel)
      }
      "canDetectOrientation" -> {
        delegate.canDetectOrientation(call, methodResultWrapper);
      }
      "stopDetect" -> {
        delegate.stopDetect(call, methodResultWrapper)
      }
      else -> methodResultWrapper.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Removing the handler stops further calls from reaching this instance; the delegate field
    // itself is left as it is.
    channel.setMethodCallHandler(null)
  }

  /**
   * Each Result method only posts the matching call on the wrapped Result to a Handler bound to
   * the main looper, preserving its arguments.
   */
  private class MethodResultWrapper internal constructor(private val methodResult: Result) : Result {
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun success(result: Any?) {
      handler.post { methodResult.success(result) }
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
      handler.post { methodResult.error(errorCode, errorMessage, errorDetails) }
    }

    override fun notImplemented() {
      handler.post(methodResult::notImplemented)
    }
  }
}
