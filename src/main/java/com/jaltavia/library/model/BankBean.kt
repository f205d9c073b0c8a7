package com.jaltavia.library.model

/**
 * Bank entry; imageUrl defaults to empty, but may still be null.
 */
data class BankBean(
    val name: Name? = null,
    val shortName: String,
    val shortNameSMS: String,
    val bankCode: String,
    val imageBankCode: String,
    val imageUrl: String? = ""
) {

    // Vietnamese name when present, otherwise the short name
    fun getName(): String = name?.vi ?: shortName

}
