/*
 * Carries one promotion record in read-only fields. The fields typed Any have no fixed shape here,
 * so readers must check their runtime type before using them.
 */
package com.jaltavia.library.model

data class PromotionData(
    val adSmallUrl: List<UrlData>,
    val adUrl: List<AdUrl>,
    val bonusType: Int,
    val carouselUrl: List<Any>,
    val category: Int,
    val descrip: String,
    val endTime: Any,
    val maxBonus: Int,
    val operator: Any,
    val personalBonusOffUrl: List<UrlData>,
    val personalBonusOnUrl: List<UrlData>,
    val promotionsNo: String,
    val rewardList: Any,
    val site: String,
    val startTime: Any,
    val title: String,
    val turnoverLimitMultiple: Int,
    val weight: Any
)
