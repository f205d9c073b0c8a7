/*
 * Reads the language of the process default locale and of the device configuration, and compares
 * each with the codes in Languages. getLang turns the default locale's language into a
 * language_COUNTRY string, with English as the fallback.
 */
package com.jaltavia.library.common.utils

import android.content.res.Resources

import androidx.core.os.ConfigurationCompat

import java.util.Locale

object LocaleUtil {
    fun getLang(): String {
        val lang: String = when (getAppLanguage()) {
            // For example, a default language of "vi" gives "vi_VN", while "fr" falls to else and
            // gives "en_US".
            Locale(Languages.LANGUAGE_ENGLISH).language -> {
                "en_US"
            }
            Locale(Languages.LANGUAGE_Vietnam).language -> {
                "vi_VN"
            }
            Locale(Languages.LANGUAGE_THAI).language -> {
                "th_TH"
            }
            else -> {
                "en_US"
            }
        }
        return lang
    }

    fun getAppLanguage(): String {//获取App应用的语言
        // Locale.getDefault is the process locale, which can differ from the device setting read
        // by getDeviceLanguage.
        return Locale.getDefault().language
    }
    //获取系统Device的语言
    fun getDeviceLanguage(): String {
        // Resources.getSystem reflects the system configuration, not app overrides, so this takes
        // the first locale in the device's list.
        val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
        return locale.language
    }

    @JvmStatic
    fun isAppEnglish(): Boolean{
        return getAppLanguage() == Locale(Languages.LANGUAGE_ENGLISH).language
    }

    fun isDeviceEnglish(): Boolean {
        return getDeviceLanguage() == Locale(Languages.LANGUAGE_ENGLISH).language
    }

    fun isDeviceVn(): Boolean {
        return getDeviceLanguage() == Locale(Languages.LANGUAGE_Vietnam).language
    }

}
