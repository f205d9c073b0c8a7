// Stand-in for AgentWeb (com.just.agentweb), not served by the Maven registry here: only the
// builder chain and members the app calls (PwaFragment, PwaViewModel, WebViewHelper), handing the
// work on to the platform WebView.
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Puts a WebView into a parent view with the given clients and loads a URL into it.
 */
public final class AgentWeb {

    /** How strictly the WebView's JavaScript interfaces are checked. */
    public enum SecurityType {
        /** Removes the platform's legacy JavaScript interfaces, so only the app's own are exposed. */
        STRICT_CHECK
    }

    private final WebView webView;
    private final UrlLoader urlLoader;
    private final AgentWebSettings agentWebSettings;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.urlLoader = new UrlLoader(webView);
        this.agentWebSettings = new AgentWebSettings(webView);
        this.webCreator = new WebCreator(webView);
        this.webLifeCycle = new WebLifeCycle(webView);
    }

    /** Starts building an AgentWeb shown inside the given fragment. */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public AgentWebSettings getAgentWebSettings() {
        return agentWebSettings;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Goes back in the WebView's history, if there is anything to go back to. Returns nothing:
     * WebViewHelper calls it as the last statement of a non-exhaustive `when` inside a lambda,
     * which Kotlin 1.7 accepts only when the branch is Unit.
     */
    public void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /** The builder chain: parent, clients, security, the WebView, then createAgentWeb(). */
    public static final class Builder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private SecurityType securityType;
        private WebView webView;

        private Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** This stand-in draws no progress indicator, so there is nothing to switch off. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /**
         * This stand-in never opens other apps by itself (navigation is left to the app's
         * WebViewClient), which is what DISALLOW asks for.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** Sets up the WebView (a new one from the fragment's context if none was given). */
        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            WebView view = webView != null ? webView : new WebView(fragment.requireContext());
            if (webViewClient != null) {
                view.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                view.setWebChromeClient(webChromeClient);
            }
            if (securityType == SecurityType.STRICT_CHECK) {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }
            return new PreAgentWeb(new AgentWeb(view), parent, layoutParams);
        }
    }

    /** A set-up AgentWeb whose WebView is not in its parent yet. */
    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private boolean ready;

        private PreAgentWeb(AgentWeb agentWeb, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.agentWeb = agentWeb;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        /** Puts the WebView into the parent. */
        public PreAgentWeb ready() {
            if (!ready) {
                ready = true;
                if (layoutParams != null) {
                    parent.addView(agentWeb.webView, layoutParams);
                } else {
                    parent.addView(agentWeb.webView);
                }
            }
            return this;
        }

        /** Loads the URL (after ready(), which it calls if needed) and hands back the AgentWeb. */
        public AgentWeb go(String url) {
            ready();
            agentWeb.urlLoader.loadUrl(url);
            return agentWeb;
        }
    }

    /** Loads into the WebView on the main thread (callers may be on WebView background threads). */
    public static final class UrlLoader {
        private final WebView webView;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private UrlLoader(WebView webView) {
            this.webView = webView;
        }

        private void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                mainHandler.post(action);
            }
        }

        public void loadUrl(final String url) {
            onMain(() -> webView.loadUrl(url));
        }

        public void reload() {
            onMain(webView::reload);
        }

        public void stopLoading() {
            onMain(webView::stopLoading);
        }

        public void loadDataWithBaseURL(final String baseUrl, final String data, final String mimeType,
                                        final String encoding, final String historyUrl) {
            onMain(() -> webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl));
        }
    }

    /** Gives the WebView's settings. */
    public static final class AgentWebSettings {
        private final WebView webView;

        private AgentWebSettings(WebView webView) {
            this.webView = webView;
        }

        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    /** Gives the WebView itself. */
    public static final class WebCreator {
        private final WebView webView;

        private WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    /** Passes the host's pause and resume on to the WebView. */
    public static final class WebLifeCycle {
        private final WebView webView;

        private WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        /**
         * Only the WebView is paused and resumed here; AgentWeb also pauses and resumes JavaScript
         * timers, which every WebView in the process shares.
         */
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }
    }
}
