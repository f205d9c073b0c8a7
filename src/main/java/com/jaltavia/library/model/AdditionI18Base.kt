/*
 * Mode checks lowercase mode first, so "IMAGE" makes isImageMode true.
 */
package com.jaltavia.library.model

data class AdditionI18Base(val mode: String, val title: Boolean) {

    fun isImageMode(): Boolean =
            mode.toLowerCase().takeIf { it == "image" }?.let {
                true
            } ?: false

    /**
     * Any other mode makes both checks false.
     */
    fun isStringMode(): Boolean =
            mode.toLowerCase().takeIf { it == "string" }?.let {
                true
            } ?: false

}
