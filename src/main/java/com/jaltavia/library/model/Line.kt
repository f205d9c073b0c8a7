/*
 * Carries channel ID and secret, callback and redirect URIs, bot prompt and scopes for one login
 * option.
 */
package com.jaltavia.library.model

data class Line (
    val botPrompt: String,
    val callbackURL: String,
    val channelID: String,
    val channelSecret: String,
    val redirectURI: String,
    val scope: List<String>
)
