/*
 * Reads the app's version name from the package manager and trims off any suffix, reports whether
 * the device runs Android 11 or newer, and returns a context's package name. Failed lookups are
 * logged and yield an empty string.
 */
package com.pelviria.app.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.pelviria.app.base.BaseApplication
import timber.log.Timber

object AppUtils {

    private fun getVersionName(): String {
        return try {
            with(BaseApplication.context) {
                this.packageManager.getPackageInfo(this.packageName, 0).versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.tag("ERROR").d("getVersionName Exception ->: %s", e.message)
            ""
        }
    }

    fun getVersion(): String{
        return try {
            // Keeps only the part before the first hyphen, so "2.3.1-beta" becomes "2.3.1"; an
            // empty name stays empty.
            getVersionName().split("-")[0]
        } catch (e: Exception) {
            Timber.tag("ERROR").d("getAppVersionCodeFromPackage Exception ->: %s", e.message)
            ""
        }
    }

    fun isUseScopedStorage(): Boolean {
        // Returns true only when mContext is non-null and the SDK level is R or higher; in every
        // other case it returns false.
        BaseApplication.mContext?.let {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    println("Android 11 , store version!!")
                    return true
                }
                else -> {
                    return false
                }
            }
        }
        return false
    }

    fun getPackageName(context: Context): String? {
        return context.packageName
    }
}
