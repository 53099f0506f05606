// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (not served): no
// Dart VM; holds the in-process DartExecutor, the plug-in registry and the platform-view registry.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        // Unlike Flutter's constructor, this registers no generated plug-ins; only
        // configureFlutterEngine does that here.
        plugins = new PluginRegistry(context.getApplicationContext(), this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    /** Detaches every plug-in, as Flutter does when the engine goes away. */
    public void destroy() {
        plugins.removeAll();
    }
}
