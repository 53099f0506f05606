// Stand-in for com.github.lzyzsd.jsbridge (JsBridge, not served by any registry): the handler for
// page calls that name no registered handler; it answers with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // JsBridge's DefaultHandler replies with fixed non-empty text instead.
            function.onCallBack("");
        }
    }
}
