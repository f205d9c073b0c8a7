/*
 * Pairs an integer exchange amount with a list of prize strings.
 */
package com.jaltavia.library.model

data class CollectData (
    val exchangeAmount: Int,
    val exchangePrize: List<String>
)
