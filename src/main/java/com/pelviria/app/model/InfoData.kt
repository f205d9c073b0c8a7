/*
 * Plain value type for one catalog record, holding its ids, display flags and status, with the
 * localized name nested as a Name.
 */
package com.pelviria.app.model

data class InfoData (
    val categoryId: Int,
    val gameCode: String,
    val gameId: String,
    val gameTypeId: String,
    val isBonus: Boolean,
    val isGame: Boolean,
    val isHot: Boolean,
    val isNew: Boolean,
    val isSidebar: Boolean,
    val mappingId: Int,
    val name: Name,
    val portrait: Boolean,
    val providerId: String,
    val status: Int
)
