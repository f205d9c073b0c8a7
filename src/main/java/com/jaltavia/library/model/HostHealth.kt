/*
 * Holds a single mutable code string for host health.
 */
package com.jaltavia.library.model

data class HostHealth(var code: String)
