/*
 * Runs doClick on a click, then drops further clicks until a runnable posted on the view
 * re-enables them after intervalMillis; views sharing one listener share that window.
 */
package com.pelviria.app.utils

import android.view.View

class DebouncingOnClickListener(private val intervalMillis: Long, private val doClick: (v: View) -> Unit) : View.OnClickListener {

    private var enabled = true

    override fun onClick(v: View) {
        if (enabled) {
            enabled = false
            v.postDelayedAction(intervalMillis) { enabled = true }
            doClick(v)
        }
    }

    // Re-enables clicks after the given delay
    private fun View.postDelayedAction(delayMillis: Long, action: () -> Unit): Boolean =
        postDelayed({ action() }, delayMillis)
}
