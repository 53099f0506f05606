/*
 * Opens a URL passed in the intent inside a JavaScript-bridge web view under a title bar.
 * onActivityCreated reads the extras, configures the view through InitWebView, and loads the page
 * only when the URL is non-empty. Bridge messages sent without a handler name go to a default
 * handler that toasts them. Downloads are handed to another app through a view intent. onDestroy
 * clears cookies, detaches the clients, turns off JavaScript and clears the cache before the base
 * teardown runs.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class WebViewInfoActivity extends BaseActivity {
    /**
     * Holds the INTENTVALUE extra. It is null when the intent lacks that extra, which the isEmpty
     * check in onActivityCreated tolerates.
     */
    private String URL = "";
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout titleBarLayout;
    private String tag = "";
    private BridgeWebView mWebView;
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout,titleBarLayout);

        mWebView = findViewById(R.id.webView);
        // These settings run before InitWebView, whose own cache mode then replaces LOAD_NO_CACHE.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(false);
        tag = getIntent().getStringExtra("INTENTTAG");  // 标签
        URL = getIntent().getStringExtra("INTENTVALUE");// 指定链接

        // Configuration comes before loadUrl so the bridge client, handlers and settings apply to
        // the first page load.
        InitWebView(true);

        titleBarLayout.setActivity(this).setTile("查看协议");
        if(!TextUtils.isEmpty(URL)){
            mWebView.loadUrl(URL);
        }
    }

    /**
     * Passing false skips enabling JavaScript and zoom. The bridge client, handlers and remaining
     * settings are applied either way.
     */
    private void InitWebView(boolean isSuppotZoom) {
        if (isSuppotZoom) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true); //设置是否导入JS
            webSettings.setSupportZoom(true);  //设置可否Zoom
            webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        }
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        // The default handler receives bridge messages that carry no handler name.
        mWebView.setDefaultHandler(new myHadlerCallBack());
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //设置 缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAppCacheEnabled(false);

        //设置横向填充
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                return true;
            }

        });

        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        // Page script calls these by name through the bridge. Each handler gets the message data
        // and a reply callback.
        mWebView.registerHandler("nativeDismiss", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("nativeShowMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("loadData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

    }

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
            webView.loadUrl("javascript:window.handler.show(document.body.innerHTML);"); //动态注入JS代码

        }

    }

    @Override
    protected void onDestroy() {
        // CookieSyncManager.getInstance throws unless createInstance has run first, so this call
        // must precede the sync below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Detaching the clients before super.onDestroy stops the web view from calling back into
        // this activity's inner classes.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        super.onDestroy();
    }

    class myHadlerCallBack extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Messages that arrive without a reply callback are dropped. The callback itself is
            // never invoked; the data is only toasted.
            if (function != null) {
                Toast.makeText(WebViewInfoActivity.this,data,Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 下载链接交给外部应用打开
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // The download URL is opened with ACTION_VIEW. If no app can handle it, startActivity
            // throws ActivityNotFoundException.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayouResId() {
        return R.layout.webview_infolayout;
    }

}
