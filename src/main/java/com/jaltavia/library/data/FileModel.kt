/*
 * Room entity for file_model, one row per url, recording the stored file path, site, game and
 * provider, and the time fields that FileDao's expiry query reads.
 */
package com.jaltavia.library.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jaltavia.library.constants.GameProvider

@Entity(tableName = FileModel.TABLE_NAME)
class FileModel {
    companion object{
        const val TABLE_NAME = "file_model"
    }

    /**
     * url defaults to empty. insertData uses REPLACE, so a model with an existing url overwrites
     * that row.
     */
    @PrimaryKey
    var url: String = ""
    var filePath: String = ""
    var site: String = ""
    var gameId: String = ""
    var provider: GameProvider?= null
    var createTime: Long?= null
    var lastAccessTime: Long?= null

    var maxAgeSeconds : Int ?= null
    var expires : String ?= null
}
