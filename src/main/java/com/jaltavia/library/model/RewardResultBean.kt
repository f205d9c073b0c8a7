/*
 * Carries the outcome of a reward request; activityType defaults to 0 and stays mutable.
 */
package com.jaltavia.library.model

data class RewardResultBean(
    val award: Int,
    val balance: String,
    val doubleRate: Double,
    val message: String,
    val type: String,
    val levelTitle: String,
    var activityType: Int = 0,
)
