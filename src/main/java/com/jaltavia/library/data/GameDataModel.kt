/*
 * Room entity for gameData_model, holding status and option payload strings alongside their SHA
 * fields.
 */
package com.jaltavia.library.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = GameDataModel.TABLE_NAME)
class GameDataModel {
    companion object{
        const val KEY_NAME  = "gameData_key"
        const val TABLE_NAME  = "gameData_model"
    }
    var statusSHA: String = ""
    var categorySHA: String = ""
    var statusData:String =""
    var optionData:String =""
    /**
     * Every instance defaults to KEY_NAME, so unless gameKey is reassigned, all saves target the
     * same row.
     */
    @PrimaryKey
    var gameKey: String = KEY_NAME

}
