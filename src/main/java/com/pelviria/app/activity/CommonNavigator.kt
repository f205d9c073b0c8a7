/*
 * Callbacks that CommonDialog implements to open its update link or website.
 */
package com.pelviria.app.activity

interface CommonNavigator {
    fun openUrl()
    fun goBrowser()
}
