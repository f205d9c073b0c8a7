/*
 * Sorts WebView request URLs into categories by substring matching against the tokens held in one
 * shared UrlContains instance. There is one method per WebView callback: intercepted request, new
 * window, overridden load and HTTP error. Each method logs the URL and tests its own tokens in a
 * fixed order. It returns the first token found, or content.ELSE when none match or the URL is
 * null, so callers compare the result against the same content fields.
 */
package com.pelviria.app.utils

import android.webkit.WebResourceRequest
import timber.log.Timber

object UrlCheckUtils {
    /**
     * The results returned below are these very strings, so a caller matches them against this
     * instance's fields rather than its own literals.
     */
    val content = UrlContains()

    fun checkInterceptRequest(request: WebResourceRequest): String {
        Timber.tag("DEBUG").d("⭕shouldInterceptRequest: url = ${request.url}${" header = ${request.requestHeaders}"}")
        request.url?.apply {
            // The first listed token wins when a URL holds several, e.g.
            // ".../game/play?next=/JDB/logout" returns GAME_PLAY, not USER_LOGOUT.
            when {
                toString().contains(content.GAME_PLAY) -> {
                    return content.GAME_PLAY
                }
                toString().contains(content.GAME_LOGOUT) -> {
                    return content.GAME_LOGOUT
                }
                toString().contains(content.IN_LOBBY) -> {
                    return content.IN_LOBBY
                }
                toString().contains(content.CLOUDFLARE_1020) -> {
                    return content.CLOUDFLARE_1020
                }
                toString().contains(content.USER_LOGOUT) -> {
                    return content.USER_LOGOUT
                }
                toString().contains(content.GAME_ICON) -> {
                    return content.GAME_ICON
                }
            }
        }
        return content.ELSE
    }

    fun checkOnCreateWindow(url: String): String {
        Timber.tag("DEBUG").d("⭕onCreateWindow: url = $url")
        when {
            url.contains(content.M_FACEBOOK) && url.contains("share") -> {
                return content.M_FACEBOOK
            }
            url.contains(content.MOBILE_FACEBOOK) && url.contains("share") -> {
                return content.M_FACEBOOK
            }
        }
        return content.ELSE
    }

    fun checkOverrideUrl(request: WebResourceRequest): String {
        Timber.tag("DEBUG").d("⭕\ufe0fshouldOverrideUrlLoading: url = ${request.url}${" header = ${request.requestHeaders}"}")
        request.url?.apply {
            when {
                // The callback token is tested before the login tokens, and the login tokens need
                // the exact "/login?provider=" query start.
                toString().contains(content.FACEBOOK_CALLBACK) -> {
                    return content.FACEBOOK_CALLBACK
                }
                toString().contains(content.FACEBOOK_LOGIN) -> {
                    return content.FACEBOOK_LOGIN
                }
                toString().contains(content.ZALO_LOGIN) -> {
                    return content.ZALO_LOGIN
                }
            }
        }
        return content.ELSE
    }

    fun checkReceiveHttpError(request: WebResourceRequest): String {
        Timber.tag("DEBUG").d("⭕onReceivedHttpError: url = ${request.url}${" header = ${request.requestHeaders}"}")
        request.url?.apply {
            when {
                // Only these two tokens are reported for HTTP errors; an error on any other URL
                // yields ELSE.
                toString().contains(content.GAME_PLAY) -> {
                    return content.GAME_PLAY
                }
                toString().contains(content.FACEBOOK_CALLBACK) -> {
                    return content.FACEBOOK_CALLBACK
                }
            }
        }
        return content.ELSE
    }
}
