/*
 * Lists the available login options; each one is nullable, so any of them may be absent.
 */
package com.jaltavia.library.model

data class LoginMethods (
    val facebook: Facebook?,
    val line: Line?,
    val phone: Boolean?,
    val zalo: Zalo?
)
