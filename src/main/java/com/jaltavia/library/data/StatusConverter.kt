/*
 * Room type converter that stores a LinkedHashMap of string lists as a Gson JSON string and
 * rebuilds it on read.
 */
package com.jaltavia.library.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StatusConverter {

    @TypeConverter
    fun playersToString(list: LinkedHashMap<String,List<String>>): String = Gson().toJson(list)

    @TypeConverter
    fun stringToPlayers(value: String): LinkedHashMap<String,List<String>> {
        // The TypeToken keeps the generic map and list types, so Gson returns a LinkedHashMap that
        // preserves key order instead of a raw map.
        val listPlayers = object : TypeToken<LinkedHashMap<String, List<String>>>() {}.type
        return Gson().fromJson(
            value,
            listPlayers
        )
    }
}
