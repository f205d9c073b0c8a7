/*
 * Describes a product read from JSON with Gson; SerializedName maps the keys accountId and
 * productRefId onto the ID-suffixed properties, while other keys match property names.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class Product(
    val name: String,
    val productType: ProductType,
    @SerializedName("accountId")
    val accountID: String,
    val adjustmentFactor: Double,
    @SerializedName("productRefId")
    val productRefID: String,

    val actionAdjustmentFactors: List<ActionAdjustmentFactor>,
    val productGroups: List<String>,
    // JSON key "z" holds the product metadata
    val z: List<ProductMetadata>? = null,
    val created: String,
    val id: String,
    val description: String? = null
)
