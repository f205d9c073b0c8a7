/*
 * Streams a download to disk while reporting progress. RequestCall calls parseNetworkResponse on
 * OkHttp's thread, and saveFile copies the body in 2 KB chunks. After each chunk it posts the
 * running byte count to inProgress on the main thread. The finished File reaches onResponse, while
 * an IOException thrown here reaches onError instead.
 */
package com.jaltavia.library.okhttp.callback;

import com.jaltavia.library.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the response body to destFileDir/destFileName (folders are created) and delivers the file.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        ResponseBody body = response.body();
        // contentLength is -1 when the length is unknown, and progress then stays 0; otherwise
        // 1024 of 4096 bytes gives 0.25.
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        byte[] buf = new byte[2048];
        long sum = 0;
        InputStream is = body.byteStream();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied to a final local because the posted Runnable may run after sum has grown.
                final long finalSum = sum;
                OkHttpUtils.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, id);
                    }
                });
            }
            fos.flush();
        } finally {
            is.close();
        }
        return file;
    }
}
