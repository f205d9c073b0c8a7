/*
 * Holds one mail item's fields, with mutable read, selection and expand flags, and formats its
 * send time for display.
 */
package com.jaltavia.library.model

import java.text.SimpleDateFormat
import java.util.Date

data class MailData(
    val category: String,
    val content: String,
    val deadline: String,
    val from: String,
    val groupId: String,
    val image: String,
    val isDelete: Boolean,
    var isRead:Boolean,
    val amount: Double,
    val receiveNo: Int,
    val receiveStatus: Int,
    val sendTime: Long,
    val site: String,
    val subId: Long,
    val title: String,
    val to: String,
    val type: String,
    var isSelected: Boolean = false,
    var isExpand: Boolean = false
) {
    /**
     * Treats sendTime as epoch milliseconds in the default time zone, so 5 March gives "05/03";
     * returns an empty string, never null, if formatting throws.
     */
    fun getDate(): String? {
        var mTime = "";
        try {
            val date = Date(sendTime);
            mTime = SimpleDateFormat("dd/MM").format(date);
        }catch (e: Exception){
            e.printStackTrace();
        }
        return ""+ mTime;
    }
}
