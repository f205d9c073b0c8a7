/*
 * Groups one competition metadata object with a list of competition data entries.
 */
package com.jaltavia.library.model

data class Competition (
    val meta: CompetitionMeta,
    val data: List<CompetitionData>
)
