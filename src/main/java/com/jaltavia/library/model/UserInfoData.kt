package com.jaltavia.library.model

/**
 * user info data class
 */
data class UserInfoData (var email: String = "" , var id: String = "", var name: String = "", var userID: String = "", var picture: Picture? = null)
