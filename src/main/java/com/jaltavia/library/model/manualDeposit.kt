/*
 * A depositBase that adds one fixedEvent string; amount can be reassigned after construction.
 */
package com.jaltavia.library.model

data class manualDeposit(
    override var amount: Int,
    override val transferType: String,
    override val method: String,
    val fixedEvent: String
) : depositBase
