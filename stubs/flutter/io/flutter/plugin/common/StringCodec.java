// Stand-in for the Flutter embedding's io.flutter.plugin.common.StringCodec (not served).
package io.flutter.plugin.common;

public final class StringCodec implements MessageCodec<String> {
    public static final StringCodec INSTANCE = new StringCodec();

    @Override
    public String decodeMessage(Object message) {
        return (String) message;
    }
}
