/*
 * Connects a PwaFragment's web views to native app behaviour: page and request callbacks,
 * JavaScript dialogs, pop-up windows and a camera-or-gallery file chooser. Request and navigation
 * callbacks ask UrlCheckUtils for a category and compare it with the constants in contains; each
 * category leads to a side effect on the fragment or its activity, or to a replacement response.
 * All callbacks share mPwaFragment, its mActivity, mFilePathCallback and mCameraPhotoPath.
 * mBridgeWebView must be assigned before the first page or navigation callback, because that first
 * callback creates mBridgeWebViewClient around whatever mBridgeWebView holds at that moment.
 */
package com.pelviria.app.helper

import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.pelviria.app.activity.view.PwaFragment
import com.pelviria.app.common.openUrl
import com.pelviria.app.constants.Config
import com.pelviria.app.constants.LoginMode
import com.pelviria.app.utils.AppUtils
import com.pelviria.app.utils.DataReportUtils
import com.pelviria.app.utils.LogEventData
import com.pelviria.app.utils.LogEventType
import com.pelviria.app.utils.PermissionCallback
import com.pelviria.app.utils.PermissionUtil
import com.pelviria.app.utils.UrlCheckUtils
import com.pelviria.app.utils.UrlContains
import com.pelviria.app.utils.WebViewUtil
import com.jaltavia.library.constants.GameProvider
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

import timber.log.Timber

/**
 * Every callback reaches the fragment through safe calls, so once mPwaFragment is null the
 * fragment-side effects are skipped without an error.
 */
class WebViewHelper(parent: PwaFragment) {
    var mPwaFragment: PwaFragment? = parent
    var mBridgeWebView: BridgeWebView? = null
    /**
     * The lazy delegate builds the client only once, so reassigning mBridgeWebView after the first
     * callback has no effect on this client.
     */
    private val mBridgeWebViewClient by lazy { BridgeWebViewClient(mBridgeWebView) }
    /**
     * Appended to the user agent by editUserAgent; for example, if getVersion returns "1.2.3",
     * this is "th1games_v1.2.3".
     */
    val appVersion = "th1games_v${AppUtils.getVersion()}"
    /**
     * Any non-POST request whose URL contains this path is left out of the cache replacement in
     * shouldInterceptRequest.
     */
    val apiUrl = "/v1/JDB/"

    /**
     * Holds the category constants that the UrlCheckUtils results are matched against in every
     * when block below.
     */
    val contains = UrlContains()

    @Throws(IOException::class)
    internal fun createImageFile(): File? {
        // The pattern gives a 15-character stamp (eight date digits, an underscore, six time
        // digits), and createTempFile adds random characters before ".jpg", so two photos taken in
        // the same second still get different names.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File.createTempFile(
            "JPEG_" + timeStamp + "_",
            ".jpg",
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
    }

    /**
     * Removes the device build segment and the UCBrowser token, then adds appVersion after a
     * space.
     */
    fun editUserAgent(userAgent: String): String {
        val buildKey = "Build"
        val ucKey = "UCBrowser"
        var result = userAgent
        if (userAgent.contains(buildKey)) {
            // The match is non-greedy and ends at the first semicolon. In "Mozilla/5.0 (Linux;
            // Android 10; Build/QP1A; wv)" it matches "Build/QP1A;", which leaves "...Android 10;
            // wv)".
            val strPattern = "$buildKey(.*?);"
            val pattern = Pattern.compile(strPattern)
            val matcher = pattern.matcher(result)
            val buildStr = if (matcher.find()) matcher.group() else null
            result = userAgent.replace(buildStr.toString(), "")
        }
        // Only the word itself is removed; for "UCBrowser/13.0" the "/13.0" stays.
        result = result.replace(Pattern.compile(ucKey).toRegex(), "")
        return "$result $appVersion"
    }


    /**
     * Used only for pop-up web views made in onCreateWindow. It always returns true, so the pop-up
     * never loads anything itself: Facebook categories are dropped and every other URL is opened
     * through the activity's openUrl.
     */
    val subWebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            when (UrlCheckUtils.checkOnCreateWindow(url)) {
                contains.MOBILE_FACEBOOK, contains.M_FACEBOOK -> Unit
                else -> mPwaFragment?.requireActivity()?.let { it.openUrl(url) }
            }
            return true
        }
    }

    val mWebViewClient = object : WebViewClient() {
        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError,
        ) {
            Timber.tag("DEBUG").d("onReceivedError ❎${error.errorCode} ${request?.url}")
            // Only a failed host lookup for the main pwaSite URL reaches the activity; errors on
            // sub-resources and other error codes are only logged.
            request?.url?.let {
                when(error.errorCode) {
                    ERROR_HOST_LOOKUP -> {
                        if (it.toString() == mPwaFragment?.mActivity?.pwaSite) {
                            mPwaFragment?.mActivity?.onWebError(ERROR_HOST_LOOKUP)
                        }
                    }
                }
            }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            Timber.tag("DEBUG").d("onReceivedHttpError ❎${errorResponse?.statusCode} ${request?.url}")
            request?.url?.let {
                // When the main page itself fails, the activity gets the status code (0 if there
                // is no response), and the return skips the category handling below.
                if (it.toString() == mPwaFragment?.mActivity?.pwaSite) {
                    mPwaFragment?.mActivity?.onWebError(errorResponse?.statusCode ?: 0)
                    return
                }
                // For any other URL, a game-play error logs the user out of the game, and a
                // Facebook callback error moves the agent web view back one page.
                when(UrlCheckUtils.checkReceiveHttpError(request)) {
                    contains.GAME_PLAY -> {
                        mPwaFragment?.gameLogout()
                    }
                    contains.FACEBOOK_CALLBACK -> {
                        mPwaFragment?.mAgentWeb?.back()
                    }
                    else -> Unit
                }
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            Timber.tag("onReceivedSslError").d("${error.url} ${error.certificate}")
            // The failure is reported with its URL and certificate before the load is cancelled,
            // so the page will not load over the failing connection.
            DataReportUtils.sendLogEvent(LogEventType.ssl_certificate_error.name, LogEventData("URL", "${error.url}"), LogEventData("CERTIFICATE", "${error.certificate}"))
            handler.cancel()
            super.onReceivedSslError(view, handler, error)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest,
        ): WebResourceResponse? {
            // Each category either causes a side effect and yields null, so the request still goes
            // to the network, or yields a replacement response from WebViewUtil. Game icons are
            // served from the IMAGES provider.
            val response = when(UrlCheckUtils.checkInterceptRequest(request)) {
                contains.GAME_PLAY -> {
                    mPwaFragment?.openGame(request.url)
                    null
                }
                contains.GAME_ICON -> {
                    WebViewUtil.getReplacedWebResourceResponse(
                        mPwaFragment?.mActivity,
                        request.url.toString(),
                        GameProvider.IMAGES,
                    )
                }
                contains.IN_LOBBY -> {
                    mPwaFragment?.mActivity?.setViewWithOrientation()
                    null
                }
                contains.GAME_LOGOUT -> {
                    mPwaFragment?.gameLogout()
                    null
                }
                contains.CLOUDFLARE_1020 -> {
                    // The number 1020 is passed to the activity as the error code for this
                    // category.
                    mPwaFragment?.mActivity?.onWebError(1020)
                    null
                }
                contains.USER_LOGOUT -> {
                    // 清除Cookie
                    CookieManager.getInstance().setCookie(Config.PWA_URL, "cuora_JDB=;")
                    CookieManager.getInstance().flush()

                    SharedHelper.saveAccountData("")
                    null
                }
                contains.ELSE -> {
                    // POST requests, JDB API calls and health checks return the default result
                    // straight away. These early returns also skip the header handling below.
                    if ("POST" == request.method) {
                        return super.shouldInterceptRequest(view, request)
                    }
                    // 如果是 JDB api url，交給JDB處理
                    if (request.url.toString().contains(apiUrl)) {
                        return super.shouldInterceptRequest(view, request)
                    }
                    if (request.url.toString().contains("/health?ts")) {
                        return super.shouldInterceptRequest(view, request)
                    }
                    Timber.tag("H5Cache").d("⭕shouldInterceptRequest: url = ${request.url}")

                    // While a game is open, the replacement is looked up by that game's provider
                    // and game id; otherwise the PWA provider is used.
                    val currentGameData = PwaFragment.currentGameData
                    if (currentGameData != null) {
                        WebViewUtil.getReplacedWebResourceResponse(
                            mPwaFragment?.mActivity,
                            request.url.toString(),
                            GameProvider.fromId(currentGameData.providerId),
                            currentGameData.gameId
                        )
                    } else {
                        WebViewUtil.getReplacedWebResourceResponse(
                            mPwaFragment?.mActivity,
                            request.url.toString(),
                            GameProvider.PWA.apply {
                                // The apply changes the id on the PWA provider object itself, so
                                // the configured version stays set for every later lookup as well.
                                if (!Config.PWA_VERSION.isNullOrEmpty()) {
                                    id = Config.PWA_VERSION!!
                                }
                            },
                        )
                    }
                }
                else -> null
            }

            // 添加 app 请求头
            if (request.requestHeaders != null) {
                // This header handling runs for every category except the early returns above. The
                // Authorization value is saved as the user token each time it is seen.
                val requestHeaders = request.requestHeaders
                if (requestHeaders.containsKey("Authorization")) {
                    requestHeaders["Authorization"]?.let {
                        SharedHelper.saveUserToken(it)
                    }
                }
                if (requestHeaders.containsKey("X-TH1GAMES-PLATFORM")) {
                    // The platform value is overwritten with "app" in the request's header map,
                    // but only when the page already sent this header.
                    requestHeaders["X-TH1GAMES-PLATFORM"] = "app"
                }
            }
            // A null response falls back to the default implementation, so the WebView fetches the
            // resource itself.
            return response ?: super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            // Facebook and Zalo login links start the native login, and returning true keeps the
            // WebView from opening them; every other URL goes to the bridge client.
            when (UrlCheckUtils.checkOverrideUrl(request)) {
                contains.FACEBOOK_LOGIN -> {
                    mPwaFragment?.appLogin(LoginMode.Facebook)
                    return true
                }
                contains.ZALO_LOGIN -> {
                    mPwaFragment?.appLogin(LoginMode.Zalo)
                    return true
                }
            }
            // Android N and later supply the request object, so that overload is used; older
            // versions get the string overload with the URL.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBridgeWebViewClient.shouldOverrideUrlLoading(view, request)
            } else {
                mBridgeWebViewClient.shouldOverrideUrlLoading(view, request.url.toString())
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Only the bridge client is called here; the superclass method is not called.
            mBridgeWebViewClient.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // The bridge client is told only about loads that reached 100 percent. If it throws,
            // the exception is logged and ignored so the callback still returns normally.
            if (view.progress == 100) {
                Timber.tag("DEBUG").d("⭕onPageFinished")
                try {
                    mBridgeWebViewClient.onPageFinished(view, url)
                } catch (ex: Exception) {
                    Timber.tag("DEBUG").d("❎mBridgeWebViewClient onPageFinish Fail")
                }
            } else {
                Timber.tag("DEBUG").d("❎onPageFinished")
            }
        }
    }

    val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String, result: JsResult?)
                : Boolean {
            // Page alerts are suppressed and no dialog is shown; the result is confirmed at once so
            // the page's script goes on.
            result?.confirm()
            return true
        }

        override fun onJsConfirm(
            view: WebView,
            url: String?,
            message: String,
            result: JsResult,
        )
                : Boolean {
            // A native dialog shows the page's message. OK confirms; Cancel, back or a touch
            // outside cancels. Each of these ways of closing answers the JsResult, which lets the
            // page's script go on.
            val alertDialogBuilder = AlertDialog.Builder(view.context)
            alertDialogBuilder.setMessage(message)
            alertDialogBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
                result.confirm()
            }
            alertDialogBuilder.setNegativeButton(android.R.string.cancel) { _, _ ->
                result.cancel()
            }
            alertDialogBuilder.setOnCancelListener { dialog ->
                dialog.dismiss()
                result.cancel()
            }
            alertDialogBuilder.show()
            return true
        }

        override fun onJsBeforeUnload(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult
        )
                : Boolean {
            // Confirmed at once with no prompt, so a page's beforeunload handler never stops
            // navigation.
            result.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 percent the loading flag is cleared and the activity's dialog is dismissed;
            // any other progress value is only logged.
            if (newProgress == 100) {
                Timber.tag("DEBUG").d("⭕onProgressChanged")
                mPwaFragment?.mViewModel?.isLoading?.value = false
                mPwaFragment?.mActivity?.dismissDialog()
            } else {
                Timber.tag("DEBUG").d("❌onProgressChanged $newProgress")
            }
        }

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            mPwaFragment?.mActivity?.run {
                // The new web view is returned to the page through the message's transport and is
                // never added to the screen; its navigations go through subWebViewClient. Without
                // an activity the superclass decides instead.
                val newWebView = WebView(this)
                newWebView.webViewClient = subWebViewClient
                // The cast expects the message object to be a WebViewTransport.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg?.sendToTarget()
            } ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

            return true
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            // Returning true tells the WebView that this code will answer filePathCallback later;
            // with no fragment it is never answered.
            if (mPwaFragment == null) return true

            // A callback left from an earlier chooser is answered with null before it is replaced,
            // so the earlier request does not stay open.
            mPwaFragment?.mFilePathCallback?.let {
                mPwaFragment?.mFilePathCallback?.onReceiveValue(null)
                mPwaFragment?.mFilePathCallback = null
            }
            mPwaFragment?.mFilePathCallback = filePathCallback

            // The chooser opens only after the camera permission result comes back. If permission
            // is denied, the stored callback is answered with null and cleared.
            mPwaFragment?.context?.let { pwaContext ->
                PermissionUtil.requestCameraPermission(pwaContext,
                    object : PermissionCallback {
                        override fun onPermission(isGranted: Boolean) {
                            if (isGranted) {
                                var cameraIntent: Intent? =
                                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                // A camera intent is prepared only when some activity can handle
                                // image capture.
                                if (cameraIntent?.resolveActivity(mPwaFragment?.requireActivity()!!.packageManager) != null) {
                                    // Create the File where the photo should go
                                    var photoFile: File? = null
                                    try {
                                        photoFile = createImageFile()
                                        cameraIntent?.putExtra("PhotoPath",
                                            mPwaFragment?.mCameraPhotoPath
                                        )
                                    } catch (ex: IOException) {
                                        ex.printStackTrace()
                                    }
                                    // Continue only if the File was successfully created
                                    if (photoFile != null) {
                                        // The "file:" prefix makes the stored path a URI string
                                        // that points to the new photo file.
                                        mPwaFragment?.mCameraPhotoPath =
                                            "file:" + photoFile.absolutePath

                                        var cameraPhotoURI: Uri? = null
                                        mPwaFragment?.requireContext()?.let {
                                            // The FileProvider authority must match the provider
                                            // declared for the app; Uri.fromFile is used only if
                                            // no URI was produced.
                                            cameraPhotoURI = FileProvider.getUriForFile(
                                                it,
                                                "com.pelviria.store.app.fileProvider",
                                                photoFile
                                            )
                                        }

                                        if (cameraPhotoURI == null) {
                                            cameraPhotoURI = Uri.fromFile(photoFile)
                                        }

                                        cameraIntent?.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoURI)
                                    } else {
                                        // If no photo file could be created, the camera option is
                                        // dropped and the chooser shows only the gallery pick.
                                        cameraIntent = null
                                    }
                                    onShowFileChooser(cameraIntent)
                                } else {
                                    onShowFileChooser(cameraIntent)
                                }
                            } else {
                                mPwaFragment?.mFilePathCallback?.onReceiveValue(null)
                                mPwaFragment?.mFilePathCallback = null
                            }
                        }
                    })
            }
            return true
        }

        private fun onShowFileChooser(cameraIntent: Intent?) {
            val contentSelectionIntent = Intent(Intent.ACTION_PICK, null)
            contentSelectionIntent.type = "image/*"
            // The camera intent, when present, becomes the single extra initial intent; otherwise
            // the array is empty. The gallery pick of images is the chooser's main target.
            val intentArray: Array<Intent> = cameraIntent?.let { arrayOf(it) } ?: run { arrayOf() }
            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            mPwaFragment?.let {
                // The result comes back to the fragment under REQUEST_SELECT_FILE, where
                // mFilePathCallback and mCameraPhotoPath are waiting.
                it.startActivityForResult(chooserIntent, it.REQUEST_SELECT_FILE)
            }
        }
    }
}
