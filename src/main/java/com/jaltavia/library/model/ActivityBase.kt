/*
 * Contract for activity records: text and type fields, time-window strings, and optional
 * sub-activities and ad URLs.
 */
package com.jaltavia.library.model

interface ActivityBase {
    var descrip: String
    var name: String
    var activityNo: String
    var activityType: Int
    /**
     * receiveNo and activityName are read-only, so implementers need only expose getters.
     */
    val receiveNo: Int
    var subActivity: List<Any>?
    var activityBeginTime: String
    var activityEndTime: String
    var displayBeginTime: String
    var displayEndTime: String
    var activityTypeName: String
    var ad_url: List<AdUrl>?
    val activityName: String
    var dayDivideHour: Int?
}
