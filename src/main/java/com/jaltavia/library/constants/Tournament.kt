/*
 * Integer flags separating a normal item from a tournament one.
 */
package com.jaltavia.library.constants

object Tournament {
    const val NORMAL = 0
    const val TOURNAMENT = 1
}
