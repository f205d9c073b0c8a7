/*
 * Pairs contest metadata with the list of contest entries in one response body.
 */
package com.jaltavia.library.model

data class Contests(
    val meta: ContestsMeta,
    val data: List<ContestsData>
)
