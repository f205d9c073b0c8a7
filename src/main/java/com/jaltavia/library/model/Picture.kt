/*
 * Wraps a single Data value under the JSON-style field name data.
 */
package com.jaltavia.library.model

data class Picture(
    val data: Data
)
