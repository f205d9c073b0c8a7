// Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge), not served by the Maven
// registry here: a native handler the page calls by name through BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** Called with the page's data; the answer given to function goes back to the page. */
    void handler(String data, CallBackFunction function);
}
