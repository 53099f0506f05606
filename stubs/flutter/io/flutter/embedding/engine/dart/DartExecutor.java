// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (not served):
// there is no Dart code, so messages route in-process. The platform side registers handlers by
// channel name; the Dart side (a test or a start example) sends messages and method calls to them
// and reads the replies, and reads what the platform sent to Dart.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, List<Object>> sentToDart = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        // Messages for Dart pile up here until they are read; Flutter hands them to the Dart
        // isolate.
        List<Object> list = sentToDart.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            sentToDart.put(channel, list);
        }
        list.add(message);
    }

    // ---- the Dart side ----

    /** Dart sends a message on a channel; with no handler the reply is null, as in Flutter. */
    public DartReply sendFromDart(String channel, Object message) {
        DartReply reply = new DartReply();
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            // The handler runs at once on the calling thread; in Flutter it runs on the platform
            // thread.
            handler.onMessage(message, reply);
        }
        return reply;
    }

    /** Dart calls invokeMethod on a MethodChannel. */
    public DartReply invokeFromDart(String channel, String method, Object arguments) {
        return sendFromDart(channel, new MethodCall(method, arguments));
    }

    /** What the platform sent to Dart on a channel, oldest first (MethodCall for invokeMethod). */
    public List<Object> sentToDart(String channel) {
        List<Object> list = sentToDart.get(channel);
        return list == null ? new ArrayList<>() : list;
    }

    /** A reply as Dart receives it; it may arrive after the call returns. */
    public static class DartReply implements BinaryReply {
        public boolean answered;
        public Object message;

        @Override
        public void reply(Object reply) {
            // A second reply overwrites the first; Flutter throws IllegalStateException once a
            // reply was already submitted.
            answered = true;
            message = reply;
        }

        /** For a method call: the value the Dart future completes with; errors throw, as in Dart. */
        public Object result() {
            if (!answered) {
                throw new IllegalStateException("no reply yet");
            }
            if (message == null) {
                throw new IllegalStateException("MissingPluginException: not implemented");
            }
            List<?> envelope = (List<?>) message;
            if (envelope.size() != 1) {
                throw new IllegalStateException("PlatformException(" + envelope.get(0) + ", " + envelope.get(1) + ")");
            }
            return envelope.get(0);
        }
    }
}
