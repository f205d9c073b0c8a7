/*
 * Shows a web-error message in the shared message layout for the code it was given. It uses the
 * same retry as the network error dialog, which dismisses and then calls onWebStart(true). For the
 * codes "403" and "1020" it swaps in a go-to-site message and shows a website button that calls
 * the activity's goBrowser.
 */
package com.pelviria.app.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pelviria.app.R
import com.pelviria.app.base.BasicDialogFragment
import com.pelviria.app.base.Size
import com.pelviria.app.common.onClick

/**
 * code defaults to an empty string, which is still formatted into the code line.
 */
class WebErrorDialog(val code: String = ""): BasicDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_message
    }

    override fun getSize(): Size {
        return Size.small
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView(view)
    }

    private fun setupView(view: View) {
        view.findViewById<Button>(R.id.btnConfirm).onClick{
            dismissDialog()
            mActivity?.onWebStart(true)
        }
        view.findViewById<TextView>(R.id.tvTitle).text = mActivity?.getString(R.string.web_error)
        view.findViewById<TextView>(R.id.tvMessage).text = mActivity?.getString(R.string.web_error_describe)
        view.findViewById<Button>(R.id.btnConfirm).text = mActivity?.getString(R.string.retry)
        view.findViewById<TextView>(R.id.tvExtend).text = mActivity?.getString(R.string.error_code, code)
        view.findViewById<TextView>(R.id.tvExtend).visibility = View.VISIBLE

        // The check is exact string equality, so a code such as "403 " does not match. Any other
        // code keeps the generic message, and the website button keeps its layout state.
        if (code == "403" || code == "1020") {
            view.findViewById<TextView>(R.id.tvMessage).text = mActivity?.getString(R.string.web_error_gosite_describe)
            view.findViewById<Button>(R.id.btnWebsite).visibility = View.VISIBLE
            // The listener is only attached in this branch, so the website button has no action
            // for other codes.
            view.findViewById<Button>(R.id.btnWebsite).onClick {
                mActivity?.goBrowser()
            }
        }
    }
}
