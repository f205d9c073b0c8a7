/*
 * Immutable affiliate record: code, downline count, nickname and site uid.
 */
package com.jaltavia.library.model

data class AffiliateData(
        val affiliateCode: String,
        val downlineCount: Int,
        val nick_name: String,
        val uid_site: String
)
