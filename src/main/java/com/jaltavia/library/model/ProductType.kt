/*
 * Maps three product-type strings to enum constants and back, through value.
 */
package com.jaltavia.library.model

enum class ProductType(val value: String) {
    Fish("fish"),
    Other("other"),
    Slots("slots");

    companion object {
        /**
         * Only exact lowercase matches are accepted; anything else throws.
         */
        fun fromValue(value: String): ProductType = when (value) {
            "fish" -> Fish
            "other" -> Other
            "slots" -> Slots
            else -> throw IllegalArgumentException()
        }
    }
}
