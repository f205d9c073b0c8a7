/*
 * Keeps process-wide settings in one singleton: init copies the caller's URLs, secret, context,
 * version and site into its fields, and each lateinit field throws if it is read before init has
 * run.
 */
package com.jaltavia.library

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object JaltaviaLibrary {
    const val WITHDRAW = "WITHDRAW"
    const val DEPOSIT = "DEPOSIT"
    var userToken = ""
    var SITE = ""



    lateinit var CONTEXT: Context
    lateinit var FrontendApiURL: String
    lateinit var OfficialURL: String
    lateinit var APPSECRET: String
    lateinit var CustomAgent: String
    lateinit var APPVersion: String
    fun init(
        frontendApiURL: String,
        officialUrl: String,
        appSecret: String,
        mContext: Context,
        version: String,
        site: String
    ) {
        FrontendApiURL = frontendApiURL
        OfficialURL = officialUrl
        APPSECRET = appSecret
        CONTEXT = mContext
        // For version "2.1" this yields " th1games_v2.1", leading space included.
        CustomAgent = " th1games_v$version"
        APPVersion = "v$version"
        SITE = site
    }
}
