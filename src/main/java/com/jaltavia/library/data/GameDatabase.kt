/*
 * Room database holding the game_model and gameData_model tables, with one DAO for each.
 * DATABASE_NAME gives the file name for whoever builds it.
 */
package com.jaltavia.library.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [GameModel::class,GameDataModel::class], version = 1)
abstract class GameDatabase : RoomDatabase() {
    companion object {
        const val DATABASE_NAME = "game.db"
    }

    abstract fun getGameDataDao(): GameDataDao

    abstract fun getGameDao(): GameDao
}
