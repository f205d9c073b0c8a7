package com.pelviria.app.model

/**
 * Holds activity entries, promotions and an untyped ranking list.
 */
data class Activity(
    val activities: List<ActivityData>,
    val promotions: List<Promotion>,
    val ranking: List<Any>
)
