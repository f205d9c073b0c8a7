/*
 * Lists the method names available for deposits and for withdrawals.
 */
package com.jaltavia.library.model

data class PaymentMethods(
    val deposit: List<String>,
    val withdraw: List<String>
)
