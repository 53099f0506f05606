// Stand-in for com.github.lzyzsd.jsbridge (JsBridge, not served by any registry): the reply to a page call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
