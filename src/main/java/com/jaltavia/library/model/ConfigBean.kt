/*
 * Holds the app configuration decoded by Gson and derives feature checks from it. The Int flags
 * count as on only when equal to 1, so 0 or any other value means off. Login checks and app-id
 * getters follow the nullable loginMethods chain, giving false or null when that entry is missing.
 * Because apkUpdateMethods is untyped, the APK lookup checks its runtime type.
 */
package com.jaltavia.library.model

import com.google.gson.internal.LinkedTreeMap

data class ConfigBean(
    val code: Int,
    val announcementEnable: String,
    val balanceFormat: String,
    val cs: Cs,
    val currency: String,
    val dev: String,
    val forceValidation: String,
    val host: List<String>,
    val idleTimer: String,
    val locale: String,
    val loginMethods: LoginMethods?,
    val mailboxEnable: Int,
    val paymentMethods: PaymentMethods,
    val sender: String,
    val smsProvider: String,
    val smsProviders: SmsProviders,
    val status: String,
    val urls: Urls,
    val version: Version,
    val miniGameEnable: Int,
    val tagOfTopGameCount: Int,
    val tagOfNewGameCount: Int,
    val dtVerify : Int,
    val apkUpdateMethods : Any?=null,
    val portraitView: Int
) {
    fun hasFacebookMethod(): Boolean {
        return loginMethods?.facebook != null
    }

    fun hasZaloMethod(): Boolean {
        return loginMethods?.zalo != null
    }

    fun hasPhoneMethod(): Boolean {
        return loginMethods?.phone != null
    }

    fun hasMailbox(): Boolean {
        return mailboxEnable == 1
    }

    fun hasMiniGame(): Boolean {
        return miniGameEnable == 1
    }


    fun getFacebookAppId(): String? {

        return loginMethods?.facebook?.clientID
    }

    fun getZaloAppId(): String? {
        return loginMethods?.zalo?.appId
    }

    fun hasCheckDt(): Boolean {
        return dtVerify == 1
    }

    // apkUpdateMethods is either a single URL string or a map keyed by package id
    fun getApkUrlFromPackage(id: String): String? {
        return try {
            if (apkUpdateMethods is String) {
                apkUpdateMethods.toString()
            } else {
                // Gson decodes a JSON object held in an Any? field as a LinkedTreeMap. A null or
                // any other type makes this cast throw, and the catch turns that into null.
                val apkUpdateMaps = apkUpdateMethods as LinkedTreeMap<*, *>
                return if (apkUpdateMaps.containsKey(id)) {
                    // Example: with {"a": "u1"}, id "a" gives "u1" and id "b" gives null.
                    apkUpdateMaps[id].toString()
                } else {
                    null
                }
            }

        } catch (e: Exception) {
            null
        }
    }
}
