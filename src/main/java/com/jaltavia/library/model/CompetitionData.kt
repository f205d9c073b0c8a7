/*
 * Immutable data class holding one competition's schedule, status, rounds, products and ad
 * metadata, with value-based equality and copy.
 */
package com.jaltavia.library.model

/**
 * Start and end times are kept as plain strings, and nothing here parses or checks them.
 */
data class CompetitionData(
    val statusCode: Long,
    val actualStart: String,
    val actualEnd: String,
    val numberOfRounds: Long,
    val description: String,
    val optinRequired: Boolean,
    val label: String,
    val products: List<Product>,
    val scheduledStart: String,
    val id: String,
    val termsConditions: String,
    val status: String,
    val scheduledEnd: String,
    val metadata: CompetitionMetadata
) {
}
