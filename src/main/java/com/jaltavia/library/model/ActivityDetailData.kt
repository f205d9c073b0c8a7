/*
 * Holds the full detail of one activity as a data class that implements ActivityBase, mixing
 * activity-specific lists, amounts and period times with the base fields it overrides as mutable
 * properties, and adds two helpers that derive values from its lists.
 */
package com.jaltavia.library.model

import java.math.BigDecimal

/**
 * Parameters without defaults, such as awards, progress, games and reward, must be passed and
 * cannot be null, while the nullable lists default to null.
 */
data class ActivityDetailData(
    val awards: List<Award>,
    val continueDays: Int,
    val doubleRates: List<Int>,
    val policy: String,
    val progress: List<Progres>,
    val receiveStatus: Int,
    val ruleName: String?= "",
    val games : List<BetGameData>,
    val reward: List<Reward>,
    val prizes : List<Any>? = null,
    val luckyDrawPoints : Int,
    val unclaimedReward: List<UnclaimedReward>? = null,
    val playerRanking : RankingData? = null,
    val topRanking: List<RankingData>?= null,
    override var activityName: String = "",
    override var activityEndTime: String = "",
    override var activityNo: String = "",
    override var activityType: Int = 0,
    override var receiveNo: Int = 0,
    override var activityTypeName: String = "",
    override var ad_url: List<AdUrl>? = null,
    override var dayDivideHour: Int? = null,
    override var descrip: String = "",
    override var displayBeginTime: String = "",
    override var displayEndTime: String = "",
    override var name: String = "",
    override var subActivity: List<Any>? = null,
    override var activityBeginTime: String = "",

    var ad_small_url: List<AdUrl>? = null,
    var deadline: String = "",
    var achieveStatus: Int = 0,
    var minimumDeposit: BigDecimal? = null,
    var rewardPercentage: BigDecimal? = null,
    var maximumBonus: BigDecimal? = null,
    var limitDepositAmount:BigDecimal? = null,
    var dayOfThePeriod: Int = 0,
    var totalAffiliate: Int = 0,
    var totalReceivedReward: Int = 0,
    var enableScratchIt: Boolean= false,
    var periodBeginTime: String = "",
    var periodEndTime: String = "",
    var currentEndTime: String = ""
): ActivityBase{
    // A null or empty list gives 0; otherwise each entry's reward is converted with toInt() and
    // summed, so rewards 3 and 5 give 8.
    fun getAllReward() = unclaimedReward.takeIf { !it.isNullOrEmpty() }?.sumBy { it.reward.toInt() } ?: 0

    // An empty games list is returned as null, so callers check for no games with a single null
    // test.
    fun getGameList() = if (games.isNotEmpty()) games else null
}
