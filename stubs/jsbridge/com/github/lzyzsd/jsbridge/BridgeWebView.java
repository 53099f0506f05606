// Stand-in for com.github.lzyzsd.jsbridge (JsBridge, not served by any registry): a WebView that keeps
// named native handlers; the page reaches them by loading "yy://<handler>/<data>" (see BridgeWebViewClient).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Dispatches "yy://name/data" to the named handler (or the default one); the reply goes back to the page. */
    boolean dispatch(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        String rest = url.substring(SCHEME.length());
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : Uri.decode(rest.substring(slash + 1));
        BridgeHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
        if (handler != null) {
            // Replies go to the page's window.onNativeReply with the handler name, not through
            // JsBridge's injected script and callback ids.
            handler.handler(data, reply -> loadUrl("javascript:window.onNativeReply && window.onNativeReply('"
                    + name + "'," + org.json.JSONObject.quote(reply == null ? "" : reply) + ");"));
        }
        return true;
    }
}
