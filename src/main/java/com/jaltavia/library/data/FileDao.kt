/*
 * Room queries over the file_model table, keyed by url. getExpiredData returns rows whose
 * lastAccessTime is below the cutoff, so rows with a null lastAccessTime never match.
 */
package com.jaltavia.library.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface FileDao {
    @Query("SELECT * FROM file_model WHERE url = :url")
    fun getDataByUrl(url: String?): FileModel?

    @Query("SELECT * FROM file_model WHERE url IS NOT NULL")
    fun getAllData(): MutableList<FileModel?>?

    @Query("SELECT * FROM file_model WHERE lastAccessTime < :expired")
    fun getExpiredData(expired: Long): MutableList<FileModel?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(item: FileModel?)

    /**
     * update and deleteItem match rows on the url primary key and return the number of rows
     * affected, which is 0 when no stored row has that url.
     */
    @Update
    fun update(item: FileModel): Int

    @Delete
    fun deleteItem(item: FileModel): Int

    @Query("DELETE FROM file_model")
    fun deleteData()
}
