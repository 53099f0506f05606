// Stand-in for com.github.lzyzsd.jsbridge (JsBridge, not served by any registry): routes the page's
// "yy://" loads to the BridgeWebView's handlers; all other pages load as usual.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * No bridge script is injected on page load, unlike JsBridge's client.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return webView.dispatch(url) || super.shouldOverrideUrlLoading(view, url);
    }
}
