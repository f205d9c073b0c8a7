/*
 * Integer codes distinguishing normal announcements from promotional ones.
 */
package com.jaltavia.library.constants

object Announcement {
    const val NORMAL = 0
    const val PROMOTION = 3
}
