// Stand-in for com.github.lzyzsd.jsbridge (JsBridge, not served by any registry): a page-to-native handler.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
