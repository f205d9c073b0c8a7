/*
 * Shared string keys for stored settings, such as user data, token, language, login mode,
 * encryption entries and music and sound flags.
 */
package com.jaltavia.library.common.utils

object ConstantKey {
    const val USERDATA_KEY = "userdata"
    const val ACCOUNT_KEY = "PREF_KEY_ACCOUNT"
    const val USERTOKEN_KEY = "userToken"
    const val APPLANGUAGES = "applanguage"

    const val AES_KEY = "PREF_KEY_AES"
    const val IV_KEY = "PREF_KEY_IV"
    const val SHARED_PREF_NAME = "KEYSTORE_SETTING"

    //Login mode
    const val LOGIN_MODE = "login_mode"
    const val LineEmail = "LineEmail"

    const val MusicFlag = "MusicFlag"
    const val SoundFlag = "SoundFlag"


}
