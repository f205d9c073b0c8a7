/*
 * Holds a boolean existence flag and a status string from a device-token result.
 */
package com.jaltavia.library.model

data class DeviceTokenResult(
    val exist: Boolean,
    val status: String
)
