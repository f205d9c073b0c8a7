/*
 * Room entity for game_model, one row per gameCode, filled in one of three ways: from explicit
 * fields, or by parsing a GameOptionBean or a GameOptionData. Both option constructors split
 * option.id on '|' into provider, mappingId, gameType and gameId, then copy the demo, portrait and
 * bonus values and the four localized names. imageUrl is never set by any constructor, and the
 * field constructor also leaves the names empty.
 */
package com.jaltavia.library.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jaltavia.library.model.GameOptionBean
import com.jaltavia.library.model.GameOptionData

@Entity(tableName = GameModel.TABLE_NAME)
class GameModel{
    companion object{
        const val TABLE_NAME  = "game_model"
    }
    var id: String = ""
    var gameId: String = ""
    var provider: String = ""
    var gameType: String = ""
    var mappingId:String=""
    var gameNameEn:String=""
    var gameNameTH:String=""
    var gameNameCN:String=""
    var gameNameTW:String=""
    /**
     * gameCode is the primary key, so insertData with REPLACE overwrites any game already stored
     * under the same code.
     */
    @PrimaryKey
    var gameCode:String=""
    var demo :Int = 0
    var portarit :Int = 0
    var limitedBonus :Int = 0
    var imageUrl :String = ""

    constructor(gameCode:String,id: String, gameId: String, provider: String, gameType: String,mappingId:String,
                demo :Int,portarit :Int,limitedBonus :Int){
        this.gameCode = gameCode
        this.id = id
        this.gameId = gameId
        this.provider = provider
        this.gameType = gameType
        this.mappingId = mappingId
        this.demo = demo
        this.portarit = portarit
        this.limitedBonus = limitedBonus
    }

    constructor(gameCode:String,option: GameOptionBean){
        this.gameCode = gameCode
        this.id = option.id
        // id parts in order: provider, mappingId, gameType, gameId
        val split = option.id.split(*charArrayOf('|'))
        provider = split.getOrNull(0) ?: ""
        mappingId = split.getOrNull(1) ?: ""
        gameType = split.getOrNull(2) ?: ""
        gameId = split.getOrNull(3) ?: ""
        demo = option.demo
        portarit = option.portrait
        limitedBonus = option.limited_bonus
        gameNameCN = option.name.zhCN
        gameNameEn = option.name.enUS
        gameNameTH = option.name.thTH
        gameNameTW = option.name.zhTW
    }

    /**
     * Parses exactly like the GameOptionBean constructor, except that name may be null here.
     * orEmpty stores an empty string for a null name or a null entry within it.
     */
    constructor(gameCode:String,option: GameOptionData){
        this.gameCode = gameCode
        this.id = option.id
        val split = option.id.split(*charArrayOf('|'))
        provider = split.getOrNull(0) ?: ""
        mappingId = split.getOrNull(1) ?: ""
        gameType = split.getOrNull(2) ?: ""
        gameId = split.getOrNull(3) ?: ""
        demo = option.demo
        portarit = option.portrait
        limitedBonus = option.limited_bonus
        gameNameCN = option.name?.zhCN.orEmpty()
        gameNameEn = option.name?.enUS.orEmpty()
        gameNameTH = option.name?.thTH.orEmpty()
        gameNameTW = option.name?.zhTW.orEmpty()
    }
}
