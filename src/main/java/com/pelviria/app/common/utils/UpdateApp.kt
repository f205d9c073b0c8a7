package com.pelviria.app.common.utils

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.pelviria.app.activity.CommonDialog
import com.pelviria.app.base.BasicDialogFragment
import com.pelviria.app.utils.UpdateUtils
import com.jaltavia.library.model.ConfigBean

object UpdateApp {

    /**
     * Request code that identifies this update flow in activity results.
     */
    private const val UPDATE_REQUEST_CODE = 10001

    fun init(context: Context) {
        println("UpdateApp, Run as Play Store 版本")
    }

    fun startUpdate(activity: Activity, appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                // Pass the intent that is returned by 'getAppUpdateInfo()'.
                appUpdateInfo,
                // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                AppUpdateType.IMMEDIATE,
                // The current activity making the update request.
                activity,
                // Include a request code to later monitor this update request.
                UPDATE_REQUEST_CODE)
        } catch (e: IntentSender.SendIntentException) {
            // A failure to launch the update flow is only logged.
            e.printStackTrace()
        }
    }

    /**
     * Shows the app's own update dialog when the config has a non-empty APK URL for this package,
     * the activity is a FragmentActivity, and UpdateUtils says an update is needed. Otherwise it
     * falls back to a Play Store update check. It returns true when the dialog was shown.
     */
    fun checkInAppUpdate(context: Activity, data: ConfigBean?): Boolean {
        var isAppUpdate = false
        var fm: FragmentManager? = null
        val appPackageName = context.packageName
        val apkUrl = data?.getApkUrlFromPackage(appPackageName)?.takeIf { it.isNotEmpty() }
        if (data != null && apkUrl != null) {
            fm = (context as? FragmentActivity)?.supportFragmentManager
            if (fm != null) {
                if (UpdateUtils.isNeedUpdateApp(data)) {
                    isAppUpdate = true
                    val dialog: BasicDialogFragment = CommonDialog(data)
                    dialog.show(fm)
                }
            }
        }

        // fm also stays null when data or the APK URL is missing, so the Play check runs in those
        // cases too.
        if (fm == null) { // 未取得FragmentManager時改由Play商店檢查更新
            // Creates instance of the manager.
            val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
            // Returns an intent object that you use to check for an update.
            val appUpdateInfo = appUpdateManager.appUpdateInfo

            // Checks that the platform will allow the specified type of update.
            appUpdateInfo.addOnSuccessListener { info ->
                if (
                    (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            // For a flexible update, use AppUpdateType.FLEXIBLE
                            && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                    // 恢复中的更新
                    || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    // Reading result here is valid because this listener runs only after the task
                    // has succeeded.
                    startUpdate(context, appUpdateManager, appUpdateInfo.result)
                    isAppUpdate = true
                }
            }
        }
        return isAppUpdate
    }
}
