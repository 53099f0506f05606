// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry (not served): the
// nested types plug-ins implement or receive.
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {
    /** The v1 plug-in registration handle. */
    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();

        String lookupKeyForAsset(String asset);

        io.flutter.plugin.platform.PlatformViewRegistry platformViewRegistry();
    }

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
