/*
 * Immutable value holder describing one unit: names, codes, id, type string and a numeric
 * multiplier.
 */
package com.jaltavia.library.model

data class UnitOfMeasure(
    val name: String,
    val jsonClass: String,
    val key: String,
    val symbol: String,
    val isoCode: String,
    val id: String,
    val multiplier: Double,
    val unitOfMeasureType: String
)
