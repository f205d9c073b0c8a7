package com.jaltavia.library.constants

/**
 * Payment methods; mode is the upper-case name the payment details carry.
 */
enum class PaymentMethod(val mode: String) {
    /**
     * Matching uses the mode string, not the lower-case constant name.
     */
    none("NONE"),
    amb("AMB");

    /**
     * A null value matches nothing and gives none.
     */
    companion object {
        /**
         * Matches the mode ignoring case; anything else is none.
         */
        @JvmStatic
        fun fromString(value: String?): PaymentMethod =
            values().find { it.mode.equals(value, ignoreCase = true) } ?: none
    }
}
