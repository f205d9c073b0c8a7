/*
 * Works out which storage, media and notification permissions the app needs for the running
 * Android version and target SDK, checks them, and asks the user for any that are missing through
 * XXPermissions. On an instance, getPermissionArray builds the list, checkPermission tests it, and
 * requestPermission prompts only when that test fails. The companion object keeps one shared
 * instance. It also offers camera and storage helpers that take a Context and need no instance.
 */
package com.pelviria.app.utils

import android.Manifest
import android.content.Context
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

/**
 * Holds the Context passed to the first getInstance(context) call; the constructor is private, so
 * instances come only from the companion.
 */
class PermissionUtil private constructor(private val ctx: Context) {

    private fun checkPermission(): Boolean{
        // An empty list counts as granted. This happens when the scoped-storage branch is taken on
        // a device below API 33.
        if(getPermissionArray().isEmpty()){
            return true
        }

        val isGranted = XXPermissions.isGranted(ctx, *getPermissionArray())
        println("XXXX checkPermission, isGranted = $isGranted")

        return isGranted
    }

    /**
     * The branches are tried in order, and only the first match adds storage permissions. On an
     * API 31 device, targetSdk 33 gives READ_MEDIA_IMAGES and targetSdk 30 gives
     * MANAGE_EXTERNAL_STORAGE; an API 29 device gets the legacy storage group.
     */
    private fun getPermissionArray(): Array<String> {
        val permissions = ArrayList<String>()

        if(AppUtils.isUseScopedStorage()){
            println("XXXX Android 11 , store version!!")

        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ctx.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU){
            println("XXXX Android SDK 33 , apk version!!")

            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ctx.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R){
            println("XXXX Android 11 , apk version!!")

            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }else{
            println("XXXX Android 11 以下版本")
            permissions.addAll(Permission.Group.STORAGE)
        }

        // Notifications depend only on the device version, not on targetSdk. They are added even
        // when the scoped-storage branch added nothing, so an API 33 device in that case asks for
        // POST_NOTIFICATIONS alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        return permissions.toTypedArray()
    }

    /**
     * Returns at once when checkPermission passes. Results of the request are only logged, so
     * callers get nothing back, unlike requestCameraPermission.
     */
    fun requestPermission() {
        if(checkPermission()){
            return
        }

        if(!getPermissionArray().isNullOrEmpty()){
            XXPermissions.with(ctx).permission(*getPermissionArray()).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is false when some, but not every, requested permission was granted.
                    if(all) {
                        println("XXXX 獲取storage read/write權限成功")
                    }else{
                        println("XXXX 獲取部分權限成功")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if(never) {
                        println("XXXX 被永久拒絕授權，需手動授予權限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(ctx, permissions)
                    } else {
                        println("XXXX 獲取權限失敗")
                    }
                }
            })

        }
    }

    companion object {
        private var instance: PermissionUtil? = null
        /**
         * Returns null until getInstance(context) has run, and again after setInstance(null).
         */
        fun getInstance(): PermissionUtil? {
            return instance
        }

        /**
         * Creates the instance under a class lock with a second null check, so concurrent first
         * calls make one object. Later calls ignore their context and return the existing
         * instance.
         */
        @JvmStatic
        fun getInstance(context: Context): PermissionUtil? {
            if (getInstance() == null) {
                synchronized(PermissionUtil::class.java) {
                    if (getInstance() == null) {
                        setInstance(PermissionUtil(context))
                    }
                }
            }
            return getInstance()
        }

        /**
         * Replaces or clears the shared instance; after clearing, the next getInstance(context)
         * builds a new one with that call's context.
         */
        fun setInstance(instance: PermissionUtil?) {
            PermissionUtil.instance = instance
        }

        /**
         * Each request reports exactly once, from onGranted or onDenied. The callback gets true
         * only when CAMERA is granted.
         */
        fun requestCameraPermission(context: Context, callback: PermissionCallback) {

            XXPermissions.with(context).permission(arrayOf(Manifest.permission.CAMERA)).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if(all) {
                        println("XXXX camera獲取權限成功")
                    }else{
                        println("XXXX camera獲取部分權限成功")
                    }

                    callback.onPermission(all)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if(never) {
                        println("XXXX camera被永久拒絕授權，需手動授予權限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(context, permissions)
                    } else {
                        println("XXXX camera獲取權限失敗")
                    }

                    // A plain and a permanent denial both report false.
                    callback.onPermission(false)
                }
            })
        }

        /**
         * Repeats the selection rules of getPermissionArray and the test of checkPermission
         * against the given context, so it works without the shared instance. When the version
         * rules change, both copies must be changed together.
         */
        fun checkStoragePermission(context: Context): Boolean{
            val permissions = ArrayList<String>()

            if(AppUtils.isUseScopedStorage()){
                println("XXXX Android 11 , store version!!")

            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU){
                println("XXXX Android SDK 33 , apk version!!")

                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R){
                println("XXXX Android 11 , apk version!!")

                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }else{
                println("XXXX Android 11 以下版本")
                permissions.addAll(Permission.Group.STORAGE)
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            // Same rule as the instance check: an empty list is reported as granted.
            if(permissions.isEmpty()){
                return true
            }

            val isGranted = XXPermissions.isGranted(context, *permissions.toTypedArray())
            println("XXXX checkPermission, isGranted = $isGranted")

            return isGranted
        }

        /**
         * Only checks the CAMERA grant; it never prompts.
         */
        fun checkCameraPermission(context: Context): Boolean{
            val isGranted = XXPermissions.isGranted(context, arrayOf(Manifest.permission.CAMERA))
            println("XXXX checkPermission, camera isGranted = $isGranted")

            return isGranted
        }

    }
}
