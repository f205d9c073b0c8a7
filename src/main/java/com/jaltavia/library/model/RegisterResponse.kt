/*
 * Holds a registered account's username, numeric id, icon, type and collected ids, all mutable.
 */
package com.jaltavia.library.model

data class RegisterResponse(
    var username: String,
    var id: Int,
    var icon: String,
    var type: Int,
    var collectIds: List<Int>,
)
