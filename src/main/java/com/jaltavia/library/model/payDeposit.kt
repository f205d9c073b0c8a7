/*
 * A depositBase with only the shared amount, transferType and method fields, and no extra data.
 */
package com.jaltavia.library.model

data class payDeposit(
    override var amount: Int,
    override val transferType: String,
    override val method: String
) : depositBase
