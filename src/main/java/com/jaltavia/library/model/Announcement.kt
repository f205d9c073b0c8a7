/*
 * Holds one announcement's fields, with start and end times as Int and its images as ImageData
 * entries.
 */
package com.jaltavia.library.model

data class Announcement(
    val broadcast: Int,
    val category: Int,
    val content: String,
    val endTime: Int,
    val excerpts: String,
    val id: String,
    val images: List<ImageData>,
    val seq: Int,
    val site: String,
    val slug: String,
    val startTime: Int,
    val status: Int,
    val title: String,
    val type: Int
)
