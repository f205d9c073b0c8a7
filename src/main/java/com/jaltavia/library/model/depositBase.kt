/*
 * Implementers may reassign amount, while method and transferType stay read-only.
 */
package com.jaltavia.library.model

/**
 * deposit
 */
interface depositBase {
    var amount: Int
    val method: String
    val transferType: String
}
