package com.jaltavia.library.okhttp.request;

import com.jaltavia.library.okhttp.OkHttpUtils;
import com.jaltavia.library.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request; execute enqueues it on the shared client. The response is parsed on OkHttp's
 * thread (so a file is written off the main thread), then onResponse or onError runs on the main
 * thread. A status outside 200..299 is an error.
 */
public class RequestCall {
    /**
     * Every callback receives id 0, so ids cannot tell calls apart.
     */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // OkHttp delivers 404 or 500 through onResponse; here they are turned into
                    // onError.
                    if (!response.isSuccessful()) {
                        sendFail(utils, call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    // Parsed on OkHttp's thread, before the finally block closes the body.
                    final T result = callback.parseNetworkResponse(response, ID);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    sendFail(utils, call, e, callback);
                } finally {
                    // Closes the response on every path, including failures, so the connection
                    // returns to the pool.
                    response.close();
                }
            }
        });
    }

    private static void sendFail(OkHttpUtils utils, final Call call, final Exception e, final Callback<?> callback) {
        // onError always runs on the main thread, whichever thread the failure happened on.
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
