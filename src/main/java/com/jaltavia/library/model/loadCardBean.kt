/*
 * Carries a card's code, serial and type with an amount; method has a default and stays writable.
 */
package com.jaltavia.library.model

data class loadCardBean(
    val amount: Int,
    val card_code: String,
    val card_seri: String,
    val card_type: String,
    val transferType: String,
    var method: String=""
)
