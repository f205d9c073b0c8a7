/*
 * A one-method callback that is handed a single Boolean named isGranted.
 */
package com.pelviria.app.utils

interface PermissionCallback {

    fun onPermission(isGranted : Boolean)
}
