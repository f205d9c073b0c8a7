/*
 * Pairs announcements with a count that the list's size does not set.
 */
package com.jaltavia.library.model

data class AnnouncementList(
    val announcements: List<Announcement>,
    val count: Int
)
