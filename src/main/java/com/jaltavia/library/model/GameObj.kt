/*
 * Mutable status and display flags shared by list items such as GameData.
 */
package com.jaltavia.library.model

interface GameObj {

    var g: String
    var status: String
    var isBig: Boolean
    var isFavorite: Boolean
    var isHotTag: Boolean
    var isNewTag: Boolean
    var hotNo: Int
}
