/*
 * Pairs a mail type and its id with categories and a selection flag.
 */
package com.jaltavia.library.model

data class MailTypeData(
    val categories: List<Category>,
    val type: String,
    val typeId: String,
    var mIsSelected: Boolean = false
)
