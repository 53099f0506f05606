// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
// (not served): hands v1 plug-ins (registerWith(Registrar)) a Registrar over a FlutterEngine, as
// GeneratedPluginRegistrant does for them.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class ShimPluginRegistry implements FlutterPlugin, ActivityAware {
    private final FlutterEngine flutterEngine;
    private Activity activity;

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
        flutterEngine.getPlugins().add(this);
    }

    public PluginRegistry.Registrar registrarFor(String pluginKey) {
        // pluginKey is ignored, so a repeated key passes; Flutter throws IllegalStateException
        // when a key is already in use.
        return new PluginRegistry.Registrar() {
            public BinaryMessenger messenger() {
                return flutterEngine.getDartExecutor();
            }

            public Activity activity() {
                return activity;
            }

            public String lookupKeyForAsset(String asset) {
                return "flutter_assets/" + asset;
            }

            public PlatformViewRegistry platformViewRegistry() {
                return flutterEngine.getPlatformViewRegistry();
            }
        };
    }

    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    public void onDetachedFromActivity() {
        activity = null;
    }
}
