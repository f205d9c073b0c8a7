package com.jaltavia.library.model

/**
 * One metadata entry of a product: a key (for texts, a locale tag, see ProductMetadataKey) and its
 * value.
 */
data class ProductMetadata(
    val key: String,
    val value: String
)
