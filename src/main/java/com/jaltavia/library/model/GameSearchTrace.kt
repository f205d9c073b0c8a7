/*
 * Holds one search trace and turns it into a Gson JsonObject, adding a field only when its check
 * passes. Equality and hashing go by traceId alone, so traces with the same id count as one in
 * sets or maps.
 */
package com.jaltavia.library.model

import com.google.gson.JsonObject
import com.jaltavia.library.utils.EmptyUtils

/**
 * Only traceId is a constructor parameter; the other fields start as empty strings or zero and are
 * set afterwards.
 */
data class GameSearchTrace(var traceId: String) {

    var tagId = ""
    var tagIndex = ""
    var gameCode = ""
    var gameCodeIndex = ""
    var query = ""
    var click = 0
    var clickDefault = 0
    var traceType = 0

    fun traceObject(): JsonObject {
        val valObject = JsonObject()
        if (EmptyUtils.isNotEmpty(traceId)) {
            valObject.addProperty("traceId", traceId)
        }
        if (EmptyUtils.isNotEmpty(tagId)) {
            valObject.addProperty("tagId", tagId)
        }
        if (EmptyUtils.isNotEmpty(tagIndex)) {
            valObject.addProperty("tagIndex", tagIndex)
        }
        if (EmptyUtils.isNotEmpty(gameCode)) {
            valObject.addProperty("gameCode", gameCode)
        }
        if (EmptyUtils.isNotEmpty(gameCodeIndex)) {
            valObject.addProperty("gameCodeIndex", gameCodeIndex)
        }
        if (EmptyUtils.isNotEmpty(query)) {
            valObject.addProperty("query", query)
        }
        // Each flag is written only when it is exactly 1; any other value, such as 0 or 2, leaves
        // the key out.
        if (click == 1) {
            valObject.addProperty("click", 1)
        }
        if (clickDefault == 1) {
            valObject.addProperty("clickDefault", 1)
        }
        // At most one of the three flags is added, chosen by traceType; a value matching none of
        // them adds nothing.
        if (traceType == TraceType.YOU_MAY_LIKE) {
            valObject.addProperty("isYouMayLike", 1)
        } else if (traceType == TraceType.RECENTLY_GAME) {
            valObject.addProperty("isRecentlyGame", 1)
        } else if (traceType == TraceType.RECENTLY_SEARCH) {
            valObject.addProperty("isRecentlySearch", 1)
        }

        return valObject
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameSearchTrace) return false

        if (traceId != other.traceId) return false

        return true
    }

    override fun hashCode(): Int {
        return traceId.hashCode()
    }

}
