/*
 * Holds one user's account record, with mutable balance, bank and withdrawal-limit fields, and
 * derives yes/no flags from the stored values; the flag methods only read fields and change
 * nothing.
 */
package com.jaltavia.library.model

data class UserData(
    val account: String,
    val affiliate: String,
    var balance: Double,
    var bank_account: String,
    var bank_code: String,// 銀行代碼
    val currency: String,
    val email: String,
    val exp: Double,
    val level: Int,
    val nickname: String,
    val phone: String,
    val photo: String,
    val points: Int,
    val provider_id: Any,
    val ratio: Double,
    val register_time: Int,
    val retain: Double,
    val server_time: Long,
    val site: String,
    val status: Int,
    val bank_setting_status: Int,
    val strategy: String,
    val topup: Int,
    val ttl: Int,
    val uid: String,
    val uid_site: String,
    val verification_status: Int,
    var withdraw_limit: Double,
    var target_withdraw_limit: Double,
    val withdraw_policy: String,
    val withdraw_rule: String
    , var rank : Int = -1 //預設未上榜
) {
    fun hasAffiliate(): Boolean {
        return affiliate.isNotEmpty()
    }
    /**
     * Bank setup counts only when bank_setting_status is exactly 1; the bank_account and bank_code
     * text is not checked.
     */
    fun hasBankAccount (): Boolean {
        return bank_setting_status == 1
    }
    fun hasPhone(): Boolean {
        return phone.isNotEmpty()
    }
    fun hasWithdrawLimit (): Boolean {
        return withdraw_limit < 0
    }
    /**
     * Compares the lowercased rule, so "Default" or "DEFAULT" also give false; an empty rule gives
     * true.
     */
    fun isFreeMode (): Boolean {
        return withdraw_rule.toLowerCase() != "default"
    }
    fun isMergeEnable (): Boolean {
        return retain > 0.0
    }
    /**
     * A status other than 0 or 1 makes both this check and isVerify false.
     */
    fun isNeedVerify (): Boolean {
        return (hasPhone() && verification_status == 0)
    }
    fun isVerify (): Boolean {
        return (verification_status == 1)
    }
}
