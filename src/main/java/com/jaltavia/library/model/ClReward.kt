/*
 * Immutable record of a reward. It holds identity, value, rank, timing and type fields, along with
 * nested metadata, translatable fields, reward type and unit-of-measure objects.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class ClReward(
    val jsonClass: String,
    val entityType: String,
    @SerializedName("entityId")
    val entityID: String,
    val rewardRank: List<Long>,
    val rewardName: String,
    val value: Double,
    val rewardType: String,
    val description: String,
    val delay: Long,
    val memberAcknowledgmentRequired: Boolean,
    val metadata: List<RewardMeta>,
    @SerializedName("accountId")
    val accountID: String,
    val period: Long,
    val created: String,
    val id: String,
    val translatableFields: List<TranslatableField>,
    val rewardTypeObject: RewardTypeObject,
    val unitOfMeasure: UnitOfMeasure,
    val pointInTime: String? = null
)
