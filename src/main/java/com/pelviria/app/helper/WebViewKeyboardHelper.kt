package com.pelviria.app.helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/**
 * In a full-screen activity the window does not resize for the soft keyboard, so a WebView input
 * near the bottom stays hidden behind it. This listens to the global layout of the activity's
 * content view and, while the keyboard is shown, shrinks the content to the visible height;
 * when it hides, the content fills the window again.
 */
class WebViewKeyboardHelper private constructor(activity: Activity) {
    /**
     * Weak so that the helper held in the companion object does not keep a finished activity
     * alive.
     */
    private val activityRef = WeakReference(activity)
    private var contentChild: View? = null
    private var usableHeightPrevious = 0

    /**
     * Runs on every global layout pass. resizeForKeyboard returns early unless the visible height
     * changed, so layouts it triggers itself settle.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        contentChild?.let { resizeForKeyboard(it) }
    }

    fun setListener() {
        val activity = activityRef.get() ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val child = content.getChildAt(0) ?: return
        // Detaches from any earlier child first, so calling setListener twice never registers the
        // same listener twice.
        removeListener()
        contentChild = child
        // Reset so the first layout after attaching always applies a height, even if the visible
        // height matches the last one seen.
        usableHeightPrevious = 0
        child.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun removeListener() {
        contentChild?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        contentChild = null
    }

    private fun resizeForKeyboard(child: View) {
        val visible = Rect()
        child.getWindowVisibleDisplayFrame(visible)
        val usableHeightNow = visible.bottom - visible.top
        if (usableHeightNow == usableHeightPrevious) return
        usableHeightPrevious = usableHeightNow

        val fullHeight = child.rootView.height
        // Example: root height 2000 and visible height 1200 give a keyboard height of 800, which
        // is above 500, so the child is set to 1200.
        val keyboardHeight = fullHeight - usableHeightNow
        // More than a quarter of the window covered means the keyboard is up.
        child.layoutParams.height = if (keyboardHeight > fullHeight / 4) {
            usableHeightNow
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Changing layoutParams.height alone does not remeasure; requestLayout applies it.
        child.requestLayout()
    }

    companion object {
        private var instance: WebViewKeyboardHelper? = null

        /**
         * One helper per activity: the same activity gets the same helper, so removeListener
         * removes what setListener added.
         */
        fun getInstance(activity: Activity): WebViewKeyboardHelper {
            // Only one helper is held. Asking for another activity replaces it, so call
            // removeListener on the old helper before that.
            instance?.takeIf { it.activityRef.get() === activity }?.let { return it }
            return WebViewKeyboardHelper(activity).also { instance = it }
        }
    }
}
