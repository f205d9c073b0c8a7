/*
 * Integer codes for trace categories, counting up from zero for none.
 */
package com.jaltavia.library.model

object TraceType {
    val NONE=0
    val YOU_MAY_LIKE=1
    val RECENTLY_GAME=2
    val RECENTLY_SEARCH=3
}
