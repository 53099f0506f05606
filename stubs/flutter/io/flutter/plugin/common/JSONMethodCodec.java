// Stand-in for the Flutter embedding's io.flutter.plugin.common.JSONMethodCodec (not served):
// arguments arrive as org.json values (a Dart Map as JSONObject, a List as JSONArray).
package io.flutter.plugin.common;

import org.json.JSONObject;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    @Override
    public Object decodeArguments(Object arguments) {
        return arguments == null ? null : JSONObject.wrap(arguments);
    }
}
