/*
 * Integer codes selecting which kind of dialog to show, numbered from one.
 */
package com.jaltavia.library.constants

object DialogMode {
    const val Tournament = 1
    const val PromotionTable = 2
    const val UpgradeLevel = 3
    const val ErrorCode = 4

}
