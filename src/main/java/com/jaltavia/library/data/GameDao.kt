/*
 * Room queries over game_model keyed by gameCode: a single lookup, a full listing, a provider
 * filter, a replacing insert and deletion by code.
 */
package com.jaltavia.library.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GameDao {
    /**
     * Returns null when no row has that gameCode.
     */
    @Query("SELECT * FROM game_model WHERE gameCode = :gamecode")
    fun getDataByGameCode(gamecode: String?): GameModel?

    @Query("select * from game_model")
    fun getAllData(): MutableList<GameModel?>?

    @Query("SELECT * FROM game_model WHERE provider = :provider")
    fun getDataByProvider(provider: String?): MutableList<GameModel?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(gameData: GameModel?)

    /**
     * Deleting a code that has no row removes nothing and raises no error.
     */
    @Query("DELETE  FROM game_model WHERE gameCode = :gamecode")
    fun deleteData(gamecode: String?)
}
