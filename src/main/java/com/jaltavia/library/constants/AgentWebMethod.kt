/*
 * Strips each listed token from a user-agent string by plain substring replacement and returns the
 * result.
 */
package com.jaltavia.library.constants

object AgentWebMethod {

    private val replaceArray = arrayOf("UCBrowser")

    fun replace(userAgent: String): String {
        var u = userAgent
        for (i in replaceArray.indices) {
            u = u.replace(replaceArray[i], "")
        }
        return u
    }
}
