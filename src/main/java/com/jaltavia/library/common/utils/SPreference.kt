package com.jaltavia.library.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.jaltavia.library.JaltaviaLibrary
import kotlin.reflect.KProperty

/**
 * Property delegate over the library's shared preferences (file "<package name>KEYSTORE_SETTING",
 * the same name the app uses): reading gives the stored value of key name or default, writing
 * stores the value. Needs JaltaviaLibrary.init to have set the context.
 */
class SPreference<T>(private val name: String, private val default: T) {

    /**
     * Lazy, so the context is read on first access and not when the delegate is created, which may
     * come before JaltaviaLibrary.init.
     */
    private val prefs: SharedPreferences by lazy {
        val context = JaltaviaLibrary.CONTEXT
        context.getSharedPreferences(
            context.packageName + ConstantKey.SHARED_PREF_NAME,
            Context.MODE_PRIVATE
        )
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The type is chosen from default's class, so a null default always throws.
        @Suppress("UNCHECKED_CAST")
        return when (default) {
            is String -> prefs.getString(name, default)
            is Int -> prefs.getInt(name, default)
            is Long -> prefs.getLong(name, default)
            is Boolean -> prefs.getBoolean(name, default)
            is Float -> prefs.getFloat(name, default)
            else -> throw IllegalArgumentException("SPreference: unsupported type of $name")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // apply() writes to disk in the background, but later reads see the value at once. A null
        // value throws.
        prefs.edit().apply {
            when (value) {
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("SPreference: unsupported type of $name")
            }
        }.apply()
    }
}
