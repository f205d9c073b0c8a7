/*
 * Pairs an item number with an untyped reward value that defaults to null when omitted.
 */
package com.jaltavia.library.model

data class Reward(
    val item: Int,
    val reward: Any? = null
)
