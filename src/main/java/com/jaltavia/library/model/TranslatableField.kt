/*
 * Lists two translatable fields with their string keys; fromValue maps a key back to its constant.
 */
package com.jaltavia.library.model

enum class TranslatableField(val value: String) {
    Description("description"),
    RewardName("rewardName");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Description" throws IllegalArgumentException.
         */
        fun fromValue(value: String): TranslatableField {
            return when (value) {
                "description" -> Description
                "rewardName"  -> RewardName
                else          -> throw IllegalArgumentException()
            }
        }
    }
}
