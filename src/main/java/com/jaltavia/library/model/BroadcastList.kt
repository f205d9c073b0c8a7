/*
 * Holds broadcast entries as untyped items alongside a separate count value.
 */
package com.jaltavia.library.model

data class BroadcastList(
        val broadcasts: List<Any>,
        val count: Int
)
