/*
 * Builds one shared Retrofit client for JaltaviaLibrary.FrontendApiURL that decodes bodies with
 * Gson and returns RxJava2 types from service interfaces. Every call goes through two OkHttp
 * interceptors in the order they are added. The logging interceptor is outermost, so it sees the
 * request before the common headers are added and sees the final response. The lazy companion
 * instance holds the single Retrofit, and create() builds service proxies from it.
 */
package com.jaltavia.library.network

import com.jaltavia.library.JaltaviaLibrary
import com.jaltavia.library.common.state.LogTag
import com.jaltavia.library.common.utils.SPreference
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor() {
    /**
     * Built while the object is constructed, so the helper functions it calls must not read
     * instance fields set later.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(JaltaviaLibrary.FrontendApiURL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(initOkHttpClient())
        .build()

    private fun initOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(initLogInterceptor())
            .addInterceptor(initCommonInterceptor())
            .retryOnConnectionFailure(false)
            .build()
    }

    // Joins cookie values with ";" (no trailing separator)
    private fun parseCookie(cookies: List<String>): String {
        if (cookies.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        for (cookie in cookies) {
            sb.append(cookie).append(";")
        }
        if (sb.isEmpty()) {
            return ""
        }
        // Drops the last ";", so ["a=1","b=2"] gives "a=1;b=2".
        sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    private fun saveCookie(domain: String?, parseCookie: String) {
        if (domain != null) {
            // The assignment goes through the SPreference delegate under the key "cookie"; when
            // domain is null, nothing is stored.
            var result: String by SPreference<String>("cookie", parseCookie)
            result = parseCookie
        }
    }

    private fun initCommonInterceptor(): Interceptor {
        // Adds fixed JSON, charset, app-version and platform headers to every outgoing request.
        return Interceptor { chain ->
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("charset", "UTF-8")
                    .addHeader("X-TH1GAMES-VERSION", JaltaviaLibrary.APPVersion)
                    .addHeader("X-TH1GAMES-PLATFORM", "app")
                    .build()
            )
        }
    }

    private fun initLogInterceptor(): Interceptor {
        val loggingInterceptor = Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            // The request is sent before anything is logged, so the request log line appears only
            // after the response has come back.
            val response = chain.proceed(request.newBuilder().build())
            LogTag.WEBAPI.name.asLog { "❤️➡️ ${request.url} ${request.body}" }
            val responseBody = response.body
            var responseString = ""
            responseBody?.let {
                val source = responseBody.source()
                // Pulls the whole body into the source buffer so it can be read here.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                // Falls back to the platform charset when Content-Type is missing or names no
                // charset.
                var charset = Charset.defaultCharset()
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(charset)
                }
                // Reads a clone, so the original buffer stays unread and the Gson converter can
                // still parse the body.
                responseString = buffer.clone().readString(charset)
            }
            // Any non-2xx status is logged as an error, but the response is still passed on
            // unchanged.
            if (response.code < 200 || response.code >= 300) {
                LogTag.ERROR.name
                    .asLogE({ "❌httpCode: + ${response.code} +  &&  + ${response.request.url}" })
            }
            LogTag.WEBAPI.name.asLog { "⬅️⬅️ ${response.request.url} $responseString" }
            response
        }
        return loggingInterceptor
    }

    fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)

    companion object {
        // lazy creates the factory once on first access; @JvmStatic exposes it to Java as a static
        // getter.
        @JvmStatic
        val instance by lazy { RetrofitFactory() }
    }
}
