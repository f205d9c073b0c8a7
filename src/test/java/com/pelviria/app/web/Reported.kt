/*
 * Collects, in a process-wide object, what the app passes to Firebase Analytics and OneSignal. The
 * shadow classes replace those library methods under Robolectric and append each call to the
 * matching list, so a test must call clear before relying on the lists.
 */
package com.pelviria.app.web

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** What the app hands to Firebase Analytics and OneSignal, recorded by the shadows below. */
object Reported {
    val events = mutableListOf<Pair<String, Bundle?>>()
    val tags = mutableListOf<String>()
    val userIds = mutableListOf<String>()
    fun clear() { events.clear(); tags.clear(); userIds.clear() }
}

@Implements(FirebaseAnalytics::class)
class ShadowAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) { Reported.events += name to params }
}

@Implements(OneSignal::class)
class ShadowOneSignal {
    companion object {
        /**
         * OneSignal's methods are static, so they are shadowed through companion members marked
         * JvmStatic.
         */
        @JvmStatic @Implementation
        fun sendTags(json: JSONObject) { Reported.tags += json.toString() }

        @JvmStatic @Implementation
        fun setExternalUserId(id: String) { Reported.userIds += id }
    }
}
