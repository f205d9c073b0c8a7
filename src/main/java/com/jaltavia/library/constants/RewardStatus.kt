/*
 * Integer reward state codes, where zero marks available and one disabled.
 */
package com.jaltavia.library.constants

object RewardStatus {
    const val AVAILABLE = 0
    const val DISABLED = 1
}
