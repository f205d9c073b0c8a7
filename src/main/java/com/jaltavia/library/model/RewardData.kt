/*
 * Holds one reward record and fills every ActivityBase property with a default of empty text, zero
 * or null, so a reward can be built from its own seven values alone.
 */
package com.jaltavia.library.model

data class RewardData(
    val amount: Double,
    val receiveStatus: Int,
    val receiveTime: String,
    val remark: String,
    val rewardName: String,
    val rewardType: String,
    val withdrawalMultiple: Int,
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
    override var activityBeginTime: String = ""
) : ActivityBase {

    fun isAvailable(): Boolean {
        // Only a receiveStatus of exactly 0 counts as available; any other number, such as 1 or
        // -1, returns false.
        return receiveStatus == 0
    }
}
