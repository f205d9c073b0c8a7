/*
 * Holds fixed endpoint constants plus mutable URL settings read across the app. The PWA_URL getter
 * returns a home address whenever the stored value is null or empty, so readers never see an empty
 * PWA_URL.
 */
package com.pelviria.app.constants

object Config {
    const val FrontendApiURL = "https://fnapi.games-host.example/v1/JDB/"
    const val ApkURL = "https://storage.games-host.example/site_resources/JDB/apk/"
    const val poolURL = "https://storage.games-host.example/site_resources/JDB/pool/"
    const val imagesResource = "https://storage.googleapis.com/app-resources-bucket/site_resources/import/JDB/images/"
    const val SITE = "JDB"
    const val ApkSiteSuffix = "JDB"
    var PWA_URL: String? = ""
        get() = if (field.isNullOrEmpty()) "https://www.pwa-home.example" else field
    var PWA_VERSION: String? = ""
    var OfficialURL: String = ""
    var LineOfficial: String = ""

    /**
     * A null or empty lineID falls back to LineOfficial.
     */
    fun lineServiceURL(lineID: String? = ""): String {
        return if (lineID.isNullOrEmpty()) {
            "line://oaMessage/" + this.LineOfficial + "/?"
        } else {
            "line://oaMessage/" + lineID + "/?"
        }
    }
}
