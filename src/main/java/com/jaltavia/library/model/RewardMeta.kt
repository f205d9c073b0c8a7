package com.jaltavia.library.model

/**
 * One metadata entry of a reward: a key and its value.
 */
data class RewardMeta(
    val key: String,
    val value: String
)
