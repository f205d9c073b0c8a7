/*
 * String constants kept in the interface's companion object, so code reads them as Tags.ERROR
 * without implementing the interface.
 */
package com.jaltavia.library.constants

interface Tags {
    companion object {
        const val ERROR = "ERROR"
        const val DEBUG = "DEBUG"
        const val Crash = "Crash"
        const val WEBAPI = "WEBAPI"
        const val GameAPI = "GameAPI"
        const val JSONDATA = "jsondata"
        const val SelfAPI = "SelfAPI"
        const val H5Cache = "H5Cache"
        const val Rx = "Rx"
        const val SingIn = "SingIn"
        const val ActivitiesAPI = "ActivitiesAPI"
        const val FCM = "FCM"
    }
}
