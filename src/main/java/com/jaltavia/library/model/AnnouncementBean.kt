/*
 * Announcement entry; action and type default to 0, content and images to null.
 */
package com.jaltavia.library.model

data class AnnouncementBean(
    val imageUrl: Int,
    val action: Int? = 0,
    val type: Int? = 0,
    var content: String? = null,
    val images: List<Image>? = null
)
