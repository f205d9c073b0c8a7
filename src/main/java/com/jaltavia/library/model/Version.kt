/*
 * Pairs an android and an ios version string; both are required.
 */
package com.jaltavia.library.model

data class Version(
    val android: String,
    val ios: String
)
