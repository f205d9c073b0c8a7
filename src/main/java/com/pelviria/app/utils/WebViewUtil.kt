/*
 * Serves a cached copy of a web resource in place of a network load. It returns null, meaning load
 * normally, when the context is null, scoped storage is in use, the provider is NONE or the cache
 * has nothing.
 */
package com.pelviria.app.utils

import android.content.Context
import android.webkit.WebResourceResponse
import com.jaltavia.library.cache.H5CacheManager
import com.jaltavia.library.constants.GameProvider
import java.util.Hashtable

object WebViewUtil {
    fun getReplacedWebResourceResponse(context: Context?, url: String, gameProvider: GameProvider, gameId: String? = ""): WebResourceResponse? {
        if (context == null) {
            return null
        }

        if (AppUtils.isUseScopedStorage()) {
            return null
        }

        // No game provider known, nothing to serve from cache
        if (gameProvider == GameProvider.NONE) {
            return null
        }

        val response = H5CacheManager
            .getCacheResource(context, url, "JDB", gameProvider, gameId ?: "")
            ?: return null

        // Assigning this map replaces any headers the cached response carried, and the "*" origin
        // lets a page from any origin read it.
        val headers: MutableMap<String, String> = Hashtable()
        headers["access-control-allow-methods"] = "GET, POST, OPTIONS"
        headers["access-control-allow-origin"] = "*"
        response.responseHeaders = headers
        return response
    }
}
