/*
 * Holds site-wide constants and flags derived from JaltaviaLibrary.SITE by substring tests, plus
 * mutable ids and counters held in this single object.
 */
package com.jaltavia.library.constants

import com.jaltavia.library.JaltaviaLibrary

object GlobalConstant {
    const val DEPOSIT = "DEPOSIT"
    const val WITHDRAW = "WITHDRAW"
    const val FNCCurrency = "USDT"
    val isFunny: Boolean
        get() = JaltaviaLibrary.SITE.contains("FK") || JaltaviaLibrary.SITE.contains("FC")

    val isOze: Boolean
        get() = JaltaviaLibrary.SITE.contains("OZE") || JaltaviaLibrary.SITE.contains("ZAZA")

    val isTyBoi: Boolean
        get() = JaltaviaLibrary.SITE.contains("TYBOI") || JaltaviaLibrary.SITE.contains("POSDEV")

    /**
     * Computed once when the object first loads, so it follows SITE at that moment, unlike the
     * getters above that reread SITE on each call.
     */
    var dateFormat: String = if (isFunny) {
            "MM/dd"
        } else {
            "dd/MM"
        }

    /**
     * Likewise fixed at initialization from the flags' values then.
     */
    val isVND: Boolean = isTyBoi || isOze

    var SYSTEM_INDEX_ID : String = ""

    var SYSTEM_MY_FAVORITE_ID : String = ""

    //top game 編號
    var tagOfTopGameCount = 1000

    //new game 編號
    var tagOfNewGameCount = 1000
}
