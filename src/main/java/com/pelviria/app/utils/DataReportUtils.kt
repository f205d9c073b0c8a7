/*
 * Sends analytics events to Firebase Analytics and user tags to OneSignal. init must run first,
 * because every logging method uses mFirebaseAnalytics, which is lateinit and throws if unset; a
 * failure inside init is only printed. Each logging method builds a Bundle of string values and
 * passes it to logEvent under an event name.
 */
package com.pelviria.app.utils

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.Trace
import com.jaltavia.library.model.ErrorBean
import com.onesignal.OneSignal
import org.json.JSONObject

object DataReportUtils {
    private val traceList: MutableMap<String, Trace> = mutableMapOf()
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    fun init(application: Application?) {
        try {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(application!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logEvent(jsonObject: JSONObject? = null) {
        // Runs only when the object is non-null and has a non-null "event" entry; every key,
        // including "event" itself, is copied into the bundle as a string.
        if (jsonObject?.isNull("event") == false) {
            // 获取到event的值
            val eventName = jsonObject.optString("event")
            // 获取到其他参数
            val keys = jsonObject.keys()
            val bundle = Bundle()
            val jsonMap: MutableMap<String, String> = mutableMapOf()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.getString(key)
                bundle.putString(key, value)
                jsonMap[key] = value
            }
            mFirebaseAnalytics.logEvent(eventName, bundle)
        }
    }
    fun sendErrorBean(error: ErrorBean) {
        val bundle = Bundle()
        bundle.putString("code",error.code)
        bundle.putString("message",error.message)
        try {
            if (error.info != null) {
                // info is sent as its string form; info and extend are each added only when
                // non-null.
                bundle.putString("info", error.info.toString())
            }
            if (error.extend != null) {
                bundle.putString("extend", error.extend)
            }
        } catch (ignored: Exception) {
        }
        mFirebaseAnalytics.logEvent(LogEventType.load_error.name,bundle)
    }

    fun sendLogEvent(logName: String, vararg putData: LogEventData) {
        val bundle = Bundle()
        // Bundle keys are unique, so a repeated putName keeps the last value.
        putData.forEach { data ->
            bundle.putString(data.putName, data.putValue)
        }
        mFirebaseAnalytics.logEvent(logName, bundle)
    }


    fun sentTags(jsonObject: JSONObject? = null) {
        jsonObject?.let{ OneSignal.sendTags(it) }
        }
}
