// Stand-in for the Flutter embedding's io.flutter.plugin.common.StandardMethodCodec (not served):
// arguments arrive as StandardMessageCodec values.
package io.flutter.plugin.common;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    @Override
    public Object decodeArguments(Object arguments) {
        return arguments;
    }
}
