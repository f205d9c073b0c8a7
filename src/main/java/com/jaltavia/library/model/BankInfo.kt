/*
 * Holds one account's details with English and locale names; only bankCode is mutable.
 */
package com.jaltavia.library.model

import com.jaltavia.library.ext.lastFiveNumber

data class BankInfo(
    val accountNumber: String,
    var bankCode: String,
    val branch: String,
    val firstNameEn: String,
    val firstNameLocale: String,
    val holderName: String,
    val lastNameEn: String,
    val lastNameLocale: String
) {
    /**
     * Both names empty gives a single space.
     */
    fun getAccountName(): String {
        return "$firstNameLocale $lastNameLocale"
    }
    /**
     * Sets every field to an empty string.
     */
    constructor() : this(
        accountNumber = "",
        firstNameEn = "",
        firstNameLocale = "",
        branch = "",
        bankCode = "",
        holderName = "",
        lastNameEn = "",
        lastNameLocale = "",
    )

    /**
     * Bank code, a space, then lastFiveNumber of accountNumber.
     */
    fun getBankDisplayName(): String {
        return bankCode + " " + accountNumber.lastFiveNumber()
    }

}
