/*
 * Lets an adapter report which row position the user tapped.
 */
package com.pelviria.app.game

interface ItemClickListener {
    fun onItemClick(position: Int)
}
