// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewRegistry (not served):
// keeps the factories by view type; the Dart side (a test or a start example) creates a view the
// way a Dart platform-view widget does, and the view is shown in the host activity.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private Activity activity;

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Dart creates a platform view of this type with these creation params. */
    public PlatformView createView(String viewTypeId, int viewId, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("No factory registered for view type " + viewTypeId);
        }
        PlatformView view = factory.create(activity, viewId, factory.getCreateArgsCodec().decodeMessage(creationParams));
        // The view fills the activity's content; in Flutter the Dart widget that hosts it places
        // and sizes it.
        activity.addContentView(view.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
