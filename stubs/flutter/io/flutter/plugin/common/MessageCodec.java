// Stand-in for the Flutter embedding's io.flutter.plugin.common.MessageCodec (not served): in-process
// messages are objects; a codec only turns what Dart sent into the type the platform side reads.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
    T decodeMessage(Object message);
}
