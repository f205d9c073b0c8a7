/*
 * Shows a splash screen while the view model fetches site configuration, then applies that
 * configuration and moves on. initView starts the request. The observer in initDataObserver reacts
 * when mSiteConfig emits: it sets the orientation, the web view URL and global Config values, then
 * calls goIndex unless the in-app update check returns true. If storage permission is already
 * granted, it also fetches the web app version and starts downloading that package. A null config
 * skips all of this and goes straight to goIndex.
 */
package com.pelviria.app.activity.view

import android.content.Intent
import android.os.Handler
import com.pelviria.app.R
import com.pelviria.app.activity.viewmodel.IndexViewModel
import com.pelviria.app.base.BaseLifeCycleActivity
import com.pelviria.app.common.setWebViewUrl
import com.pelviria.app.common.utils.UpdateApp
import com.pelviria.app.constants.Config
import com.pelviria.app.databinding.ActivitySplashScreenBinding
import com.pelviria.app.utils.DownloadUtils
import com.pelviria.app.utils.PermissionUtil

        class SplashActivity : BaseLifeCycleActivity<IndexViewModel, ActivitySplashScreenBinding>() {

            override fun getLayoutId(): Int
                = R.layout.activity_splash_screen

            override fun initView() {
                super.initView()
                mViewModel.getConfig()
                showSuccess()
            }

            override fun initDataObserver() {
                mViewModel.mSiteConfig.observe(this@SplashActivity) { config ->
                    if (config != null)
                    {
                        setOrientation(config.portraitView)
                        config.setWebViewUrl()
                        // Missing URL or contact sections fall back to empty strings, so these
                        // Config fields are never set to null.
                        Config.OfficialURL = config.urls?.official ?: ""
                        Config.LineOfficial= config.cs?.lineat ?: ""
                        // When the check returns true, goIndex is not called here, so leaving the
                        // splash depends on the update flow.
                        if (!UpdateApp.checkInAppUpdate(this@SplashActivity,config))
                            goIndex()
                        // The version lookup and download run apart from navigation, and goIndex
                        // may already be scheduled by this point.
                        if (PermissionUtil.checkStoragePermission(this@SplashActivity))
                        {
                            DownloadUtils.getPwaVersion { version ->
                                Config.PWA_VERSION = version
                                DownloadUtils.downloadPwaPool(version)
                            }
                        }
                    } else
                            goIndex()
                }
            }



            override fun onStart() {
                super.onStart()
            }

            /**
             * Reads the config's current value again instead of taking it as a parameter. A null
             * value, or any code other than 111, leads to IndexActivity.
             */
            private fun goIndex() {
                // config code 111 opens the native main screen instead of the web index
                var isNative =false
                mViewModel.mSiteConfig.let { data ->
                    if (data.value != null)
                        isNative = data.value!!.code == 111
                }
                // Waits one second before starting the next screen. It then finishes, so Back does
                // not return to the splash.
                Handler().postDelayed({
                    startActivity(Intent(
                        this@SplashActivity,
                        if(isNative) MainActivity::class.java else IndexActivity::class.java
                    ))
                    finish()
                }, 1000)

            }
        }
