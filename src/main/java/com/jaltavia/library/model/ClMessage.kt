/*
 * Wraps a list of ClMessageData entries under a single data field.
 */
package com.jaltavia.library.model

data class ClMessage(
        val data: List<ClMessageData>
)
