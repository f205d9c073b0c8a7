// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), not served by the Maven
// registry here: a platform WebView with a registry of native handlers the page calls by name,
// and calls from native code into the page, written from the app's callers (PwaFragment,
// WebViewHelper).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between the page and native code.
 *
 * <p>Page side (injected by {@link BridgeWebViewClient#onPageFinished} through
 * {@link #injectBridge()}): {@code window.WebViewJavascriptBridge} with
 * {@code callHandler(name, data, callback)} and {@code registerHandler(name, function(data, reply))};
 * a {@code WebViewJavascriptBridgeReady} event is fired on {@code document} once it exists.
 *
 * <p>Page to native: the page navigates a hidden iframe to {@code yy://message/<URI-encoded JSON>};
 * {@link BridgeWebViewClient#shouldOverrideUrlLoading} hands the JSON to
 * {@link #dispatchMessage(String)}. A call is {@code {"handlerName", "data", "callbackId"?}},
 * an answer to a native call is {@code {"responseId", "responseData"}}.
 *
 * <p>Native to page: the same JSON shapes, passed to
 * {@code WebViewJavascriptBridge._handleMessageFromNative(message)} with evaluateJavascript.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    /** The URL prefix of the bridge's messages from the page. */
    public static final String MESSAGE_URL_PREFIX = "yy://message/";

    private static final String BRIDGE_JS = "(function() {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var handlers = {};\n"
            + "  var callbacks = {};\n"
            + "  var nextId = 0;\n"
            + "  function asText(value) {\n"
            + "    return (value === undefined || value === null || typeof value === 'string')\n"
            + "        ? value : JSON.stringify(value);\n"
            + "  }\n"
            + "  function send(message) {\n"
            + "    var frame = document.createElement('iframe');\n"
            + "    frame.style.display = 'none';\n"
            + "    frame.src = '" + MESSAGE_URL_PREFIX + "' + encodeURIComponent(JSON.stringify(message));\n"
            + "    document.documentElement.appendChild(frame);\n"
            + "    setTimeout(function() { if (frame.parentNode) { frame.parentNode.removeChild(frame); } }, 0);\n"
            + "  }\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    registerHandler: function(name, handler) { handlers[name] = handler; },\n"
            + "    callHandler: function(name, data, callback) {\n"
            + "      if (typeof data === 'function') { callback = data; data = null; }\n"
            + "      var message = { handlerName: name, data: asText(data) };\n"
            + "      if (typeof callback === 'function') {\n"
            + "        var id = 'js_cb_' + (++nextId) + '_' + Date.now();\n"
            + "        callbacks[id] = callback;\n"
            + "        message.callbackId = id;\n"
            + "      }\n"
            + "      send(message);\n"
            + "    },\n"
            + "    _handleMessageFromNative: function(message) {\n"
            + "      if (message.responseId) {\n"
            + "        var callback = callbacks[message.responseId];\n"
            + "        delete callbacks[message.responseId];\n"
            + "        if (callback) { callback(message.responseData); }\n"
            + "        return;\n"
            + "      }\n"
            + "      var reply = function(answer) {\n"
            + "        if (message.callbackId) {\n"
            + "          send({ responseId: message.callbackId, responseData: asText(answer) });\n"
            + "        }\n"
            + "      };\n"
            + "      var handler = handlers[message.handlerName];\n"
            + "      if (handler) { handler(message.data, reply); } else { reply(null); }\n"
            + "    }\n"
            + "  };\n"
            + "  var ready = document.createEvent('Events');\n"
            + "  ready.initEvent('WebViewJavascriptBridgeReady');\n"
            + "  document.dispatchEvent(ready);\n"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /** Messages for the page, held until the page's side of the bridge exists. */
    private final List<JSONObject> pendingMessages = new ArrayList<>();
    private boolean pageBridgeReady;
    private long nextCallbackId;

    /**
     * This is the only constructor, and it sets no BridgeWebViewClient, unlike JsBridge's
     * BridgeWebView, which installs one itself. Page messages reach dispatchMessage only after a
     * caller sets a client.
     */
    public BridgeWebView(Context context) {
        super(context);
    }

    /** Makes the handler callable from the page under the given name. */
    public void registerHandler(final String handlerName, final BridgeHandler handler) {
        onMain(() -> {
            if (handler != null) {
                handlers.put(handlerName, handler);
            }
        });
    }

    /**
     * Calls the page's handler of that name with data; the page's answer goes to callback
     * (which may be null when no answer is wanted).
     */
    public void callHandler(final String handlerName, final String data, final CallBackFunction callback) {
        onMain(() -> {
            JSONObject message = new JSONObject();
            try {
                message.put("handlerName", handlerName);
                message.put("data", data == null ? JSONObject.NULL : data);
                if (callback != null) {
                    String callbackId = "java_cb_" + (++nextCallbackId) + "_" + System.currentTimeMillis();
                    responseCallbacks.put(callbackId, callback);
                    message.put("callbackId", callbackId);
                }
            } catch (JSONException e) {
                Log.w(TAG, "callHandler " + handlerName, e);
                return;
            }
            sendToPage(message);
        });
    }

    /**
     * Handles one message from the page (the JSON carried by a {@code yy://message/} URL): a call
     * reaches the registered handler, whose answer goes back to the page; an answer reaches the
     * callback given to {@link #callHandler}.
     */
    public void dispatchMessage(final String messageJson) {
        onMain(() -> {
            final JSONObject message;
            try {
                message = new JSONObject(messageJson);
            } catch (JSONException e) {
                Log.w(TAG, "Not a bridge message: " + messageJson, e);
                return;
            }
            String responseId = textOrNull(message, "responseId");
            if (responseId != null) {
                CallBackFunction callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(textOrNull(message, "responseData"));
                }
                return;
            }
            final String callbackId = textOrNull(message, "callbackId");
            CallBackFunction reply = answer -> {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", answer == null ? JSONObject.NULL : answer);
                } catch (JSONException e) {
                    Log.w(TAG, "answer " + callbackId, e);
                    return;
                }
                sendToPage(response);
            };
            String handlerName = textOrNull(message, "handlerName");
            BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
            if (handler != null) {
                handler.handler(textOrNull(message, "data"), reply);
            } else {
                // A name with no handler is answered with null here. JsBridge's BridgeWebView
                // passes it to its default handler instead.
                Log.w(TAG, "No handler registered for " + handlerName);
                reply.onCallBack(null);
            }
        });
    }

    /** A new page is loading: its side of the bridge does not exist until injectBridge(). */
    void onPageLoadStarted() {
        onMain(() -> pageBridgeReady = false);
    }

    /** Creates the page's side of the bridge and sends the messages held for it. */
    void injectBridge() {
        onMain(() -> {
            evaluateJavascript(BRIDGE_JS, null);
            pageBridgeReady = true;
            List<JSONObject> held = new ArrayList<>(pendingMessages);
            pendingMessages.clear();
            for (JSONObject message : held) {
                sendToPage(message);
            }
        });
    }

    private void sendToPage(final JSONObject message) {
        onMain(() -> {
            if (!pageBridgeReady) {
                pendingMessages.add(message);
                return;
            }
            evaluateJavascript("window.WebViewJavascriptBridge"
                    + " && window.WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
        });
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private static String textOrNull(JSONObject message, String key) {
        return message.isNull(key) ? null : message.optString(key);
    }
}
