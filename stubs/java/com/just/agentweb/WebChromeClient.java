// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), not served by the Maven registry
// here: the app extends it (WebViewHelper); all behaviour is the platform WebChromeClient's.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
    public WebChromeClient() {
    }
}
