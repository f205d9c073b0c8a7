/*
 * A depositBase that adds a card's type, code and serial; amount is a var, so it can change after
 * construction.
 */
package com.jaltavia.library.model

data class loadcartDeposit(
    override var amount: Int,
    override val transferType: String,
    override val method: String,
    val card_type: String,
    val card_code: String,
    val card_seri: String
) : depositBase
