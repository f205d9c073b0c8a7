/*
 * Pairs a category name with its identifier string, both required.
 */
package com.jaltavia.library.model

data class Category(
        val category: String,
        val categoryId: String
)
