/*
 * Holds one activity's display data and fills the ActivityBase properties. Its getters pick the
 * first image from each ad URL list and build a banner date range from two timestamp strings.
 */
package com.jaltavia.library.model

import com.jaltavia.library.constants.GlobalConstant
import com.jaltavia.library.ext.TimeUtil

data class ActivityData(
    val ad_begin_time: Any? = null,
    val ad_end_time: Any? = null,
    val ad_small_url: MutableList<AdUrl>? = null,
    val template: String = "",
    val tournament: Int? = null,
    var isSelect: Boolean? = false,
    var category: Int? = null,
    val bannerBeginTime: String? = null,
    val bannerEndTime: String? = null,
    val classification: String? = null,
    val carouselUrl: List<AdUrl>? = null,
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
) : ActivityBase {
    /**
     * Sets only the type and name; every other property keeps its constructor default.
     */
    constructor(activityType: Int, name: String) : this() {
        this.activityType = activityType
        this.name = name
    }

    /**
     * getOrNull(0) returns null when the list is null or empty.
     */
    val adUrlData: AdUrl?
        get() = ad_url?.getOrNull(0)

    val bannerTime: String
        get() {
            // Both ends must be present; otherwise the range is left empty.
            if (bannerBeginTime != null && bannerEndTime != null) {
                // toLong throws NumberFormatException if a time string is not a whole number.
                val s1 = TimeUtil.StampToDate(bannerBeginTime.toLong(), GlobalConstant.dateFormat)
                val s2 = TimeUtil.StampToDate(bannerEndTime.toLong(), GlobalConstant.dateFormat)
                // The two formatted dates are joined by a hyphen, as "start-end".
                return "$s1-$s2"
            }
            return ""
        }


    val carouselUrlData: AdUrl?
        get() = carouselUrl?.getOrNull(0)

    val menuUrl: AdUrl?
        get() = ad_small_url?.getOrNull(0)

    fun templateSort(): Int {
        // Returns 1 for any non-empty template and 0 for an empty one.
        if (template.isNotEmpty()) return 1
        return 0
    }
}
