/*
 * Decides whether the app needs an update by comparing the Android version in a ConfigBean with
 * the installed version, one numeric segment at a time.
 */
package com.pelviria.app.utils

import com.jaltavia.library.model.ConfigBean
import java.util.regex.Pattern

object UpdateUtils {
    /**
     * Splits both strings on every non-digit and returns the first non-zero segment comparison, so
     * "1.10.2" against "1.9.5" gives 1 at the second segment. Only the receiver's segments are
     * walked, so "1.0" against "1.0.1" gives 0.
     */
    private fun String.compareToVersion(version: String): Int {
        val regex = Pattern.compile("[^0-9]")
        val otherSegments = version.split(regex)
        val segments = split(regex)

        segments.forEachIndexed { index, segment ->
            val otherValue = otherSegments.getOrNull(index)?.toIntOrNull() ?: 0
            if (segment.toIntOrNull()?.compareTo(otherValue) ?: 0 != 0) {
                return segment.toIntOrNull()?.compareTo(otherValue) ?: 0
            }
        }
        // If every numeric segment ties, the versions count as equal, so "1.0.0.0" or "1.00.0"
        // against "1.0.0" is 0.
        return 0
    }

    //是否更新版本
    private fun isUpdateVersion(newVersion: String, localVersion: String): Boolean {
        val compareToVersion = newVersion.compareToVersion(localVersion)
        val isNeedUpdateVersion: Boolean = compareToVersion > 0
        print("\ud83d\udd3alocalVersion::${localVersion} newVersion:: ${newVersion} diff: ${compareToVersion} isNeedUpdateVersion: ${isNeedUpdateVersion}")
        return isNeedUpdateVersion
    }

    //是否更新App
    fun isNeedUpdateApp(data: ConfigBean): Boolean {
        // A null version or android field means no update.
        data.version?.android?.let {
            val appVersion = AppUtils.getVersion()
            return isUpdateVersion(it, appVersion)
        }
        return false
    }
}
