package com.jaltavia.library.tool

import android.app.Activity
import android.content.Context
import android.view.WindowManager

object AppTool {

    /**
     * Id of the drawable with this resource name in the app's package, 0 when there is none.
     */
    @JvmStatic
    fun getImageId(context: Context, name: String): Int {
        // Looked up by name at run time, so pass the bare resource name, such as "ic_logo",
        // without an extension.
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    /**
     * Shows the activity over the status bar (true) or with it (false).
     */
    @JvmStatic
    fun setFullScreen(activity: Activity, isFullScreen: Boolean) {
        if (isFullScreen) {
            // Both branches act on the same flag of the activity's current window.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * True for null and "", but false for blank text such as " ".
     */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /**
     * The string, or "" for null.
     */
    @JvmStatic
    fun getStringValue(value: String?): String = value ?: ""
}
