/*
 * Holds a default search tag with a localized name, background index and selection state.
 */
package com.jaltavia.library.model

data class GameSearchDefaultTag(var id: String, var backGroundIndex: Int, var isSelect: Boolean, var name: I18n)
