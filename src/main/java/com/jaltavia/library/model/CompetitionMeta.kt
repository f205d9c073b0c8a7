/*
 * Immutable data class holding a time string with total-count, skip and limit numbers.
 */
package com.jaltavia.library.model

data class CompetitionMeta(
    val time: String,
    val totalRecordsFound: Long,
    val skip: Long,
    val limit: Long
)
