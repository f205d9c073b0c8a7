package com.jaltavia.library.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.jaltavia.library.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain HTTP requests outside Retrofit (remote config, PWA bundle, H5 assets). One shared
 * OkHttpClient runs every call asynchronously; the callbacks are delivered on the main thread.
 */
public class OkHttpUtils {

    /**
     * Volatile, so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler;

    private OkHttpUtils() {
        // One client for all calls, so they share its connection pool and threads.
        mOkHttpClient = new OkHttpClient();
        // Bound to the main looper, so posted runnables run on the UI thread whichever thread
        // posts them.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Runs the runnable on the main thread.
     */
    public void runOnMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * Builds a GET request: url, then any headers, then build().
     */
    public static class GetBuilder {
        private String url;
        /**
         * Keeps insertion order; adding a key again replaces its value, so each header name is
         * sent once.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestCall build() {
            // url must be set before build(); OkHttp throws on a null or malformed url.
            Request.Builder builder = new Request.Builder().url(url).get();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return new RequestCall(builder.build());
        }
    }
}
