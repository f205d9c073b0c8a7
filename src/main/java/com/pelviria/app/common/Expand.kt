/*
 * Extension and top-level helpers used across the app for click debouncing, opening links in other
 * apps, toasts, JSON parsing and PWA address handling. setWebViewUrl writes Config.PWA_URL from a
 * ConfigBean, and getPwaUrlWithToken later reads it, so the former must run first for the
 * configured address to be used.
 */
package com.pelviria.app.common

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.widget.Toast
import com.pelviria.app.constants.Config
import com.pelviria.app.utils.DebouncingOnClickListener
import com.jaltavia.library.model.ConfigBean
import org.json.JSONObject

@SuppressLint("ObsoleteSdkInt")
fun Context.getWorkaroundContext(): Context {
    var ctx: Context = this
    // Below API 23 the application context is returned instead of the receiver.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        ctx = applicationContext
    }
    return ctx
}

fun View.onClick(intervalMillis: Long = 200L, doClick: (View) -> Unit) =
    setOnClickListener(DebouncingOnClickListener(intervalMillis, doClick))

fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "No application that can handle this link found", Toast.LENGTH_SHORT).show()
    }
}

fun ConfigBean.setWebViewUrl() {
    this.urls?.let {
        // An empty appWebview falls through to pwa, and a null pwa falls back to the fixed home
        // address.
        val fullPath = it.appWebview?.takeIf { webview -> webview.isNotEmpty() } ?: it.pwa ?: "https://www.pwa-home.example"
        val regex = "/$"
        Config.PWA_URL = regex.toRegex().replaceFirst(fullPath, "")
    }
}

fun String.ToJsonObject() : JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: Exception) {
        null
    }
}

fun bytesToGiga(bytes: Long?): Long {
    val b = 1024L
    // Integer division truncates, so 1.5 GiB worth of bytes yields 1, and null yields 0.
    return (bytes ?: 0) / (b * b * b)
}

fun String.checkBindCode(): Boolean {
    return (this.isNotEmpty() && (this != "undefined" && this != "null"))
}

fun getPwaUrlWithToken(token: String?): String? {
    if (token != null) {
        return Config.PWA_URL + "/?x=" + token
    }
    return null
}

fun String.isValidUrl(): Boolean {
    val regex = "https://(.*?)/"
    return regex.toRegex().containsMatchIn(this)
}

fun Context.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun webViewEnabled(): Boolean =
    try {
        // 判斷裝置是否可使用WebView
        CookieManager.getInstance()
        true
    } catch (e: Exception) {
        false
    }
