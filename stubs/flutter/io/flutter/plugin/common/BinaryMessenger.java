// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (not served):
// messages travel in-process as Java objects (see DartExecutor), not as encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Handles what Dart sends on the channel; null removes the handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Sends a message to Dart on the channel. */
    void send(String channel, Object message);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
