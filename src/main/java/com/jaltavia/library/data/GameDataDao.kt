/*
 * Reads and writes GameDataModel rows by gameKey. Insert replaces any row with the same key, so
 * saves under one key keep a single row.
 */
package com.jaltavia.library.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GameDataDao {
    @Query("SELECT * FROM gameData_model WHERE gameKey = :gameKey")
    fun getGameData(gameKey: String): GameDataModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGameData(gameData: GameDataModel?)
}
