// Stand-in for the Flutter embedding's io.flutter.plugin.common.StandardMessageCodec (not served):
// Dart's values (null, Boolean, numbers, String, List, Map) arrive unchanged.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public Object decodeMessage(Object message) {
        return message;
    }
}
