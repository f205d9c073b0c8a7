/*
 * Holds one promotion as twenty required, non-nullable, immutable properties; as a data class, its
 * equality, hashing and copy() cover every field.
 */
package com.pelviria.app.model

/**
 * Begin/end times and descripUrl entries are typed Any, so readers must check their type;
 * minimumAmount is a String, not a number.
 */
data class Promotion(
    val activityBeginTime: Any,
    val activityEndTime: Any,
    val activityNo: String,
    val activityType: Int,
    val activityTypeName: String,
    val adSmallUrl: List<AdSmallUrlX>,
    val adUrl: List<AdUrlX>,
    val carouselUrl: List<CarouselUrlX>,
    val category: Int,
    val classification: String,
    val creator: String,
    val descrip: String,
    val descripUrl: List<Any>,
    val deviceTokenLimit: Int,
    val ipLimit: Int,
    val minimumAmount: String,
    val name: String,
    val site: String,
    val sort: Int,
    val weight: Int
)
