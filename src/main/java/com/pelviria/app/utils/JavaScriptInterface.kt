package com.pelviria.app.utils

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import timber.log.Timber
import java.io.File

/**
 * Exposed to the page as "Android". A blob download cannot be fetched by the WebView's download
 * listener, so the page is made to read the blob itself and hand it back here as a data URL.
 */
class JavaScriptInterface(private val context: Context) {

    /**
     * Receives "data:<mime>;base64,<payload>" and saves the payload in the app's Downloads folder
     * as download_<time>.<extension>.
     */
    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String?) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, not the
        // main thread.
        if (base64Data.isNullOrEmpty()) return
        try {
            // Example: header "data:image/png;base64" gives mimeType "image/png". With no comma,
            // header and payload are both the whole string and the decode below fails.
            val header = base64Data.substringBefore(",")
            val payload = base64Data.substringAfter(",")
            val mimeType = header.removePrefix("data:").substringBefore(";")
            // MIME types the map does not know are saved as .bin.
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "bin"
            // getExternalFilesDir returns null when external storage is unavailable; internal
            // storage is used then.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
            dir.mkdirs()
            val file = File(dir, "download_${System.currentTimeMillis()}.$extension")
            file.writeBytes(Base64.decode(payload, Base64.DEFAULT))
            Timber.tag(TAG).d("blob saved: ${file.absolutePath}")
        } catch (e: Exception) {
            // Parse, decode and write failures are only logged; the page gets no answer either
            // way.
            Timber.tag(TAG).e(e, "blob save failed")
        }
    }

    companion object {
        private const val TAG = "JavaScriptInterface"

        /**
         * The script that fetches a blob URL in the page, reads it as a data URL and passes it to
         * Android.getBase64FromBlobData. Any other URL gives a script that only logs.
         */
        fun getBase64StringFromBlobUrl(url: String?): String {
            if (url == null || !url.startsWith("blob")) {
                return "javascript: console.log('It is not a Blob URL');"
            }
            // Backslashes are escaped before quotes so the URL stays inside the single-quoted
            // script string. In the other order, the backslash added for a quote would be doubled.
            val quoted = url.replace("\\", "\\\\").replace("'", "\\'")
            return "javascript: var xhr = new XMLHttpRequest();" +
                "xhr.open('GET', '$quoted', true);" +
                "xhr.responseType = 'blob';" +
                "xhr.onload = function(e) {" +
                "  if (this.status == 200) {" +
                "    var reader = new FileReader();" +
                "    reader.onloadend = function() {" +
                "      Android.getBase64FromBlobData(reader.result);" +
                "    };" +
                "    reader.readAsDataURL(this.response);" +
                "  }" +
                "};" +
                "xhr.send();"
        }
    }
}
