/*
 * Bundles announcement, broadcast and optional mailbox data, with helpers that read counts from
 * the mailbox.
 */
package com.jaltavia.library.model

data class FeedData(
    val announcementList: AnnouncementList,
    val broadcastList: BroadcastList,
    val mailBoxInfo: MailBoxInfo?
) {
    fun hasUnReadSystem(): Boolean {
        // Zero when the mailbox or its detail rows are missing, so the result is then false.
        return (mailBoxInfo?.detailRows?.SYSTEM ?: 0) > 0
    }

    fun mailBadgeCount(): Int {
        // Gives the mailbox rows value, or 0 when no mailbox is present.
        return mailBoxInfo?.rows ?: 0
    }
    fun mailSystemCount(): Int {
        return mailBoxInfo?.detailRows?.SYSTEM ?: 0
    }
}
