/*
 * Keeps the app's settings, channel and referral codes, tokens and a saved account in one private
 * SharedPreferences file opened when the object is first used. Every getter and saver goes through
 * getString and saveString, so all keys share that file. Most getters return a fixed default when
 * a key is absent. The account is written as Gson JSON of an AccountBean and read back as an
 * Account, with fields matched by name.
 */
package com.pelviria.app.helper

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.pelviria.app.base.BaseApplication
import com.pelviria.app.model.Account
import com.jaltavia.library.model.AccountBean

/**
 * 数据存储读写类
 */
object SharedHelper {
    private const val SHARED_PREF_NAME = "com.pelviria.store.appKEYSTORE_SETTING"
    private const val PWAVERSION = "com.pelviria.store.app_PWAVERSION"
    private const val CHANNEL = "com.pelviria.store.appCHANNEL"
    private const val SUBCHANNEL = "com.pelviria.store.appSUBCHANNEL"
    private const val AFFILIATE_CODE = "com.pelviria.store.appreferralCode"
    private const val FRIEND_CODE = "com.pelviria.store.appfriendCode"

    private const val REFRESHTOKEN_KEY = "refreshToken"
    private const val ACCOUNT_KEY = "PREF_KEY_ACCOUNT"
    /**
     * Built on first access to the object, so BaseApplication.context must already be set before
     * any method here is called.
     */
    private val sharedPreferences: SharedPreferences =
        BaseApplication.context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    // In-memory values only; the getters below read the persisted preferences
    private var Channel = ""
    private var SubChannel = ""
    private var AffiliateCode = ""
    private var FriendCode = ""

    fun clearAll(){
        // commit writes synchronously and removes every key in the file, including tokens,
        // channels and the stored account.
        sharedPreferences.edit().clear().commit()
    }
    fun getAccountData(): Account?{
        val data=getString(ACCOUNT_KEY,null)
        if(data!=null){
            // Gson throws a JsonSyntaxException if the stored text is not valid JSON.
            return Gson().fromJson(data,Account::class.java)
        }
        return null
    }
    fun updateChannel(channel:String,subchannel:String){
        saveString(CHANNEL,channel)
        saveString(SUBCHANNEL,subchannel)
    }
    fun saveAccountData(value:String?){
        // The value is stored as given; putString with null removes the key.
        saveString(ACCOUNT_KEY,value)
    }

    fun saveAccountData(value: AccountBean?){
        // A null bean leaves the stored account unchanged, unlike the String overload.
        if(value != null){
            saveString(ACCOUNT_KEY,Gson().toJson(value))
        }
    }

    fun getAffiliateCode(): String {
        val code = getString(AFFILIATE_CODE,null)
        if(code != null)return code
        return ""
    }
    fun getChannel(): String {
        val code = getString(CHANNEL,null)
        if(code != null)return code
        // With no channel ever saved this returns "Androidapp", while getChannelData returns null,
        // so callers can tell unset from default.
        return "Androidapp"
    }
    fun getChannelData(): String? {
        return getString(CHANNEL,null)
    }
    fun getFriendCode(): String {
        val code = getString(FRIEND_CODE,null)
        if(code != null)return code
        return ""
    }

    fun getPwaCacheVersion(): String {
        val version = getString(PWAVERSION,null)
        if(version != null)return version
        return ""
    }
    fun getRefreshToken(): String? {
       return getString(REFRESHTOKEN_KEY,null)
    }

    fun getString(key: String?, defValue: String?): String? {
        return sharedPreferences.getString(key, defValue)
    }

    fun getSubChannel(): String {
        val code = getString(SUBCHANNEL,null)
        if(code != null)return code
        return "default"
    }
    fun getSubChannelData(): String? {
        return getString(SUBCHANNEL,null)
    }

    fun getUserToken(): String? {
        // The default is the empty string, so a missing token comes back as "" and not null,
        // unlike getRefreshToken.
        return getString("userToken","")

    }

    fun saveAffiliateCode(token: String?) {
        saveString(AFFILIATE_CODE,token)
    }
    fun saveFriendCode(token: String?) {
        saveString(FRIEND_CODE,token)
    }

    fun saveRefreshToken(token: String?) {
        saveString(REFRESHTOKEN_KEY,token)
    }

    fun saveString(key: String?, value: String?) {
        // apply writes to disk in the background; reads through the same instance see the new
        // value at once.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun saveUserToken(token: String?) {
        saveString("userToken", token)
    }


     /**
      * Only the in-memory field changes; getChannel still reads the persisted CHANNEL key.
      */
     fun setChannel(s: String) {
        Channel=s
    }
    fun setSubChannel(s: String) {
        SubChannel=s
    }
    fun setAffiliateCode(s: String) {
        AffiliateCode=s
    }
    fun setFriendCode(s: String) {
        FriendCode=s
    }

    fun setPwaCacheVersion(value: String) {
        saveString(PWAVERSION,value)
    }
}
