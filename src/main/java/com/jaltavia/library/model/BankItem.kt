/*
 * Immutable bank list entry; imageUrl may be null and defaults to empty.
 */
package com.jaltavia.library.model

data class BankItem(
    val bankName: String,
    val bankCode: String,
    val imageUrl: String? = ""
)
