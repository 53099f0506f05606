/*
 * Hosts the Flutter UI and connects it to native code. When the engine is configured, it registers
 * three plugins and two method channels. Dart calls on the first channel are answered by
 * PlatformApis. The second channel takes ShareApis calls from Dart and also pushes opened deep
 * links to Dart. Each incoming intent, including the launch intent replayed one second after
 * onCreate, has its data string sent to Dart as openLinkUrl. Contact-pick results go back to
 * PlatformApis, and text stays at default scale because getResources resets any font scale other
 * than 1.
 */
package com.ralsarel.mybmall_flutter

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.ralsarel.mybmall_flutter.goodsMap.GoodsMapViewPlugin
import com.ralsarel.mybmall_flutter.location.AmapLocationPlugin
import com.ralsarel.mybmall_flutter.share.ShareApis
import com.ralsarel.mybmall_flutter.utils.RxPermissionsUtils
import com.ralsarel.mybmall_flutter.view.factroy.MyViewFlutterPlugin
import com.tbruyelle.rxpermissions3.RxPermissions

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity() {
    private var isRestart = false

    var urlLinkChannel: MethodChannel? = null
    /**
     * Set to true only when doIntent gets a null intent; any non-null intent clears it, even one
     * without data.
     */
    var openFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("MainActivity", "on create")
        // Gives the shared RxPermissionsUtils holder a requester bound to this activity, replacing
        // it on every onCreate.
        RxPermissionsUtils.instance.rxPermissions = RxPermissions(this)

        // Sends the launch intent through the same onNewIntent path as later links; onDestroy
        // drops the callback if it has not run yet.
        mHandler.postDelayed({
            onNewIntent(intent)
        }, 1000)

    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AmapLocationPlugin())
        flutterEngine.plugins.add(MyViewFlutterPlugin())
        flutterEngine.plugins.add(GoodsMapViewPlugin())
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, PlatformApis.prefix)
        channel.setMethodCallHandler(PlatformApis)

        // This one channel object answers Dart calls through ShareApis and sends the openLinkUrl
        // calls made in doIntent.
        urlLinkChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.ralsarel.global")

        Log.e("MainActivity", "urlLinkChannel == null?" + (null == urlLinkChannel))
        urlLinkChannel?.setMethodCallHandler(ShareApis)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
       if (newConfig.fontScale != 1f) {
           // Called only for its side effect: getResources resets the configuration when the scale
           // differs from 1.
           getResources()
       }
       super.onConfigurationChanged(newConfig)
    }

    // Keeps text size independent of the system font scale setting
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.configuration.fontScale != 1f) {
            val configuration = Configuration()
            configuration.setToDefaults()
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    private fun doIntent(intent: Intent?) {
        if (intent == null) {
            openFailed = true
            return
        }

        val data: String? = intent.dataString
        Log.e("MainActivity", "doIntent  data is $data")
        // Null or empty data sends nothing, but openFailed is still cleared below.
        if (data != null && data.isNotEmpty()) {
            val addr = data.replace("mybmall://", "")
            Log.e(
                "MainActivity",
                "doIntent  urlLinkChannel == null " + (null == urlLinkChannel)
            )
            urlLinkChannel?.invokeMethod("openLinkUrl", addr)
        }
        openFailed = false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the contact picker's request code is routed; other results just go to the
        // superclass.
        if (requestCode == PlatformApis.pickContactRequestCode) {
            PlatformApis.onPickContactResult(this, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mHandler lives in the companion, so this removes every pending callback on it, including
        // those posted by other instances.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Log.e("MainActivity", "on onNewIntent    doIntent  data is ${intent.dataString})")
        // Stores the newest intent so later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent)
        doIntent(intent)
    }

    companion object {
        private val mHandler: Handler = Handler()

    }
}
