/*
 * Groups a mailbox result: the detail rows, an integer rows value and a status flag.
 */
package com.jaltavia.library.model

data class MailBoxInfo (
    val detailRows: DetailRows,
    val rows: Int,
    val status: Boolean
)
