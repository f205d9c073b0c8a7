/*
 * Holds paging details for a result set: time, total records, skip and limit.
 */
package com.jaltavia.library.model

data class ContestsMeta(
    val time: String,
    val totalRecordsFound: Long,
    val skip: Long,
    val limit: Long
)
