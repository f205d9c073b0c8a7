/*
 * Shows a fixed network-error message in the shared message layout. The confirm button is
 * relabelled as retry, and the code line is always shown with the code "999". Tapping retry
 * dismisses the dialog and calls onWebStart(true) on the hosting activity.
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

class NetErrorDialog : BasicDialogFragment() {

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
            // mActivity is nullable, so if no activity is set the tap only dismisses the dialog.
            mActivity?.onWebStart(true)
        }
        view.findViewById<TextView>(R.id.tvTitle).text = mActivity?.getString(R.string.net_error)
        view.findViewById<TextView>(R.id.tvMessage).text = mActivity?.getString(R.string.net_error_describe)
        view.findViewById<Button>(R.id.btnConfirm).text = mActivity?.getString(R.string.retry)
        // error_code is a format string, and "999" is passed in as its argument.
        view.findViewById<TextView>(R.id.tvExtend).text = mActivity?.getString(R.string.error_code, "999")
        view.findViewById<TextView>(R.id.tvExtend).visibility = View.VISIBLE
    }
}
