/*
 * Holds two string values, lineat and enable, with no behaviour of its own.
 */
package com.jaltavia.library.model

data class Cs(
    val lineat: String,
    val enable: String
)
