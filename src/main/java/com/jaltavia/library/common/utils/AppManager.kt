package com.jaltavia.library.common.utils

import android.app.Activity
import android.content.Context
import java.util.Stack

/**
 * The stack of live activities: BaseActivity adds itself on create and removes itself on destroy,
 * so exitApp can finish them all.
 */
class AppManager private constructor() {
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * Finishes every activity on the stack, and the calling one, which leaves the app.
     */
    fun exitApp(context: Context) {
        (context as? Activity)?.finish()
        // Loops over a copy so that a removeActivity call during the loop cannot break iteration.
        for (activity in ArrayList(activityStack)) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Clears the entries whose onDestroy has not run yet; a later removeActivity then finds
        // nothing.
        activityStack.clear()
    }

    companion object {
        /**
         * Created on first use; lazy is synchronized, so every thread gets one instance.
         */
        val instance: AppManager by lazy { AppManager() }
    }
}
