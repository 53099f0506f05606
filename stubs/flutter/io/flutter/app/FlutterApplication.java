// Stand-in for the Flutter embedding's io.flutter.app.FlutterApplication (not served): a plain
// Application, as there is no Dart runtime to load.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
