/*
 * Same four read-only fields; data-class equality and hashCode compare all four of them.
 */
package com.pelviria.app.model

data class AdUrlX(
    val name: String,
    val status: String,
    val uid: Any,
    val url: String
)
