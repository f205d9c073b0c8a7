/*
 * Room database for the FileModel table, built on file.db through SingletonHolder and handing out
 * its FileDao.
 */
package com.jaltavia.library.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jaltavia.library.helper.SingletonHolder

@Database(entities = [FileModel::class], version = 1)
abstract class FileDatabase : RoomDatabase() {
    abstract fun getFileDao(): FileDao

    /**
     * The builder is given applicationContext, so the database holds no reference to a passed
     * Activity. Default Room settings reject DAO calls on the main thread.
     */
    companion object : SingletonHolder<FileDatabase,
            Context>({ context ->
        Room.databaseBuilder(context.applicationContext, FileDatabase::class.java, "file.db")
            .build()
    })

}
