/*
 * Shows a server error from an optional ErrorBean in the shared message layout. setupView runs
 * from onViewCreated. It adds a close button, makes confirm dismiss the dialog and logs the error.
 * It then fills the title, message and code views. The message prefers the error's text for the
 * app's language and falls back to the plain message when no i18n data exists.
 */
package com.pelviria.app.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelviria.app.R
import com.pelviria.app.base.BasicDialogFragment
import com.pelviria.app.base.Size
import com.pelviria.app.common.onClick
import com.jaltavia.library.common.utils.LocaleUtil
import com.jaltavia.library.model.ErrorBean
import timber.log.Timber

class MessageDialog(val error: ErrorBean? = null): BasicDialogFragment() {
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
        val rlDialog = view.findViewById<RelativeLayout>(R.id.rl_dialog)

        // 关闭按钮
        addCloseButton(rlDialog)

        // 确定按钮
        view.findViewById<Button>(R.id.btnConfirm).onClick{
            dismissDialog()
        }
        Timber.tag("ERROR").d("❌ error ${error?.code} message:${error?.message}  i18:${error?.i18n?.enUS}")

        view.findViewById<TextView>(R.id.tvTitle).text = mActivity?.getString(R.string.message_notice)
        // A null error sets the message to null, which leaves the TextView empty. A non-null error
        // without i18n shows its plain message.
        if (error == null || error.i18n == null) {
            view.findViewById<TextView>(R.id.tvMessage).text = error?.message
        } else {
            view.findViewById<TextView>(R.id.tvMessage).text = error.getI18nMessage(LocaleUtil.getAppLanguage())
        }

        // The code line is only shown and filled when a code is present; otherwise it keeps its
        // layout state.
        error?.code?.let {
            view.findViewById<TextView>(R.id.tvExtend).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvExtend).text = it
        }
    }
}
