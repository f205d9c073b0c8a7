package com.jaltavia.library.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Delivers the response body as a string.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // string() reads the whole body into memory and can be called only once.
        return response.body().string();
    }
}
