// Stand-in for AgentWeb's WebViewClient (com.just.agentweb), not served by the Maven registry
// here: the app extends it (WebViewHelper); all behaviour is the platform WebViewClient's.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
    public WebViewClient() {
    }
}
