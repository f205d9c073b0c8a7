/*
 * Shows an app-update prompt built from an optional ConfigBean. onViewCreated makes the dialog its
 * view model's navigator, then fills the view model's observable fields with the download URL,
 * title, content and current version. The CommonNavigator callbacks openUrl and goBrowser later
 * open either the stored APK URL or the config's official site with an ACTION_VIEW intent.
 */
package com.pelviria.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.pelviria.app.R
import com.pelviria.app.activity.viewmodel.CommonViewModel
import com.pelviria.app.base.BasicViewBindingDialogFragment
import com.pelviria.app.base.Size
import com.pelviria.app.databinding.DialogUpdateHintBinding
import com.pelviria.app.utils.AppUtils
import com.jaltavia.library.model.ConfigBean

class CommonDialog(private val data: ConfigBean? = null): BasicViewBindingDialogFragment<CommonViewModel, DialogUpdateHintBinding>(), CommonNavigator {
    override fun getLayoutId(): Int {
        return R.layout.dialog_update_hint
    }

    override val bindingVariable: Int
        get() = 1

    override fun getSize(): Size {
        return Size.small
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering this dialog is what lets navigator calls on the view model reach openUrl and
        // goBrowser below.
        mViewModel.navigator = this
        // Without data no field is set here, so openUrl finds no URL unless the view model already
        // held one, and goBrowser does nothing.
        data?.let { data ->
            val packageName = requireActivity().packageName
            // The APK link is looked up by the running app's package name rather than taken as one
            // fixed value.
            mViewModel.apkUpdateUrl.set(data.getApkUrlFromPackage(packageName))
            val availableVersionCode = data.version.android
            // The title and content share one argument, data.version.android, each filling it into
            // its own string template.
            mViewModel.title.set(String.format(getString(R.string.xupdate_lab_update_title), availableVersionCode))
            mViewModel.content.set(String.format(getString(R.string.xupdate_lab_ready_update), availableVersionCode))
            mViewModel.currentVersion.set(String.format(getString(R.string.current_version), AppUtils.getVersion()))
        }

        initDataObserver()
    }

    override fun initDataObserver() {

    }

    override fun openUrl() {
        // If no URL was ever set, for example when the dialog was built without data, no intent is
        // started.
        mViewModel.apkUpdateUrl.get()?.let {
            val uri: Uri = Uri.parse(it)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun goBrowser() {
        // A null at any step of the urls chain skips the launch without any message.
        data?.urls?.official?.let {
            val uri: Uri = Uri.parse(it)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
