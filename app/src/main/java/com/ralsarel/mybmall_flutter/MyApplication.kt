/*
 * Declares the application class as a FlutterApplication and adds nothing to its startup.
 */
package com.ralsarel.mybmall_flutter

import io.flutter.app.FlutterApplication

class MyApplication : FlutterApplication() {

    override fun onCreate() {
        super.onCreate()
    }
}
