// Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd.jsbridge), not served by the
// Maven registry here: recognises the bridge's yy:// message URLs and hands their JSON to
// BridgeWebView, and sets up the page's side of the bridge when a page has loaded.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private static final String BRIDGE_SCHEME = "yy://";

    private final BridgeWebView webView;

    /** webView is used when a callback's own view is not a BridgeWebView. */
    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    private BridgeWebView bridgeOf(WebView view) {
        return view instanceof BridgeWebView ? (BridgeWebView) view : webView;
    }

    /** A bridge message is dispatched and the navigation stopped; other URLs load as usual. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(BRIDGE_SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        BridgeWebView bridge = bridgeOf(view);
        if (bridge != null && url.startsWith(BridgeWebView.MESSAGE_URL_PREFIX)) {
            bridge.dispatchMessage(Uri.decode(url.substring(BridgeWebView.MESSAGE_URL_PREFIX.length())));
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        BridgeWebView bridge = bridgeOf(view);
        if (bridge != null) {
            bridge.onPageLoadStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BridgeWebView bridge = bridgeOf(view);
        if (bridge != null) {
            bridge.injectBridge();
        }
    }
}
