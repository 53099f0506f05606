// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCodec (not served): turns the
// arguments Dart sent into the form the platform side reads.
package io.flutter.plugin.common;

public interface MethodCodec {
    Object decodeArguments(Object arguments);
}
