package com.pelviria.app.utils

/**
 * Default values are URL fragments matched with contains, not whole URLs; ELSE is the no-match
 * result and should not occur inside a real URL.
 */
data class UrlContains(
    val ELSE: String = "else",
    val ZALO_LOGIN: String = "/login?provider=zalo", //login zalo
    val GAME_PLAY: String = "/game/play?", //play game
    val GAME_LOGOUT: String = "/game/logout?", //logout game
    val FACEBOOK_CALLBACK: String = "callback/facebook?", //login facebook
    val FACEBOOK_LOGIN: String = "/login?provider=facebook" ,//login facebook
    val M_FACEBOOK: String = "m.facebook.com", // login facebook
    val MOBILE_FACEBOOK: String = "mobile.facebook.com", // login facebook
    val CLOUDFLARE_1020: String = "cloudflare.com", //cloudflare 1020
    val IN_LOBBY: String = "/img/login_img_logo_normal", //lobby logo
    val USER_LOGOUT: String = "/JDB/logout", //user logout
    val GAME_ICON: String = "/images/default/games/"
    )
