/*
 * Holds one activity record as an immutable value, with its time windows as Long values, its
 * status and type codes as Int, and its ad, small-ad and carousel entries as typed lists.
 */
package com.pelviria.app.model

/**
 * Every field is non-null, and those typed Any accept a value of any type, so callers must cast
 * them before use; equals, hashCode and copy cover all fields.
 */
data class ActivityData(
    val activityBeginTime: Long,
    val activityEndTime: Long,
    val activityNo: String,
    val activityStatus: Int,
    val activityType: Int,
    val activityTypeName: String,
    val adBeginTime: Any,
    val adEndTime: Any,
    val adSmallUrl: List<AdSmallUrl>,
    val adUrl: List<AdUrl>,
    val carouselUrl: List<CarouselUrl>,
    val classification: String,
    val createTime: Long,
    val creator: String,
    val cronBeginTime: Long,
    val cronEndTime: Long,
    val dayDivideHour: Int,
    val descrip: String,
    val descripUrl: List<Any>,
    val deviceTokenLimit: Int,
    val displayBeginTime: Long,
    val displayCondition: Int,
    val displayEndTime: Long,
    val externalLink: String,
    val frequency: Any,
    val ipLimit: Int,
    val listDeadline: Int,
    val name: String,
    val parentNo: Any,
    val roulettePack: String,
    val site: String,
    val sort: Int,
    val template: String,
    val withdrawRule: String
)
