/*
 * Holds three integer values named BULLETIN, REWARD and SYSTEM, with uppercase names kept
 * verbatim.
 */
package com.jaltavia.library.model

data class DetailRows(
    val BULLETIN: Int,
    val REWARD: Int,
    val SYSTEM: Int
)
