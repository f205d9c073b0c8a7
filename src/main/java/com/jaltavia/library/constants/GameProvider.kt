/*
 * Maps each game provider to a string id and two lists of URL path fragments, patterns and skips,
 * for recognising that provider's requests. A provider is looked up by id through the companion's
 * fromId, which falls back to NONE. Skip fragments are read directly. Pattern fragments are
 * private and reached only through getPatternPaths, which for a few providers appends a path built
 * from the game id. Several fragments hold a literal ${...} placeholder that nothing here fills
 * in.
 */
package com.jaltavia.library.constants

/**
 * id is a var, so an entry's id can be reassigned at runtime, which would change what fromId
 * matches for every user of that entry.
 */
enum class GameProvider(var id: String, private val patternPaths: Array<String>, val skipPaths: Array<String>) {
    NONE("NONE", arrayOf(), arrayOf()),
    PWA("PWA", arrayOf("/pool/"), arrayOf()),
    IMAGES("images", arrayOf("/default/games/"), arrayOf()),
    KP("KP",
        arrayOf("cloudfront.net/", "/h5/", "/static/"),
        arrayOf("/goral/api/", "/login.js", "/resource/cdn.worker")),
    AMB("AMB",
        arrayOf("/games/", "/newbanner/", "/logos/"),
        arrayOf("/?t=")),
    CQ9("CQ9",
        arrayOf("/slot-common-files/"),
        arrayOf("/?token", "/app.js")),
    FC("FC",
        arrayOf("/assets/"),
        arrayOf("/index.html",
                "/lineSettings.json")),
    HABA("HABA", arrayOf("/gamecontent/"), arrayOf()),
    JDB("JDB",
        arrayOf("/h5/games/js/", "/h5/games/", "/jdb-assetsv3/games/"),
        arrayOf()),
    JDB_SPRIBE("JDB_SPRIBE",
        arrayOf("/games/", "/assets/", "/card-"),
        arrayOf("?user=")),
    JDB_GTF("JDB_GTF",
        arrayOf("/game_container/", "/\${JDB_GTF_PREFIX}/help/", "/\${JDB_GTF_PREFIX}/resource/"),
        arrayOf()),
    MG("MG",
        arrayOf("/MobileWebGames/"),
        arrayOf(
            "/MobileWebGames/game/mgs",
            "/MobileWebGames/validate/",
            "/MobileWebGames/Games/mgs/",
            "/MobileWebGames/game/Foxium")),

    /**
     * Shares MG's pattern and skip lists except the Foxium skip path.
     */
    UPG("UPG",
        arrayOf("/MobileWebGames/"),
        arrayOf(
            "/MobileWebGames/game/mgs",
            "/MobileWebGames/validate/",
            "/MobileWebGames/Games/mgs/")),

    PG("PG",
        arrayOf("/shared/"),
        arrayOf("/index.html?", "/index.json", "/index.js")),
    RT("RT",
        arrayOf("/games/", "/Content/css/fonts/"),
        arrayOf()),
    SLOTXO("SLOTXO",
        arrayOf("/eanew/games/", "/games/html5/", "/Content/", "/bundles/", "/gw/"),
        arrayOf("embed.html", "/small/DragonPowerflame.js")),
    JILI("JILI",
        arrayOf("/\${JILI_PREFIX}/assets/",
                "/\${JILI_PREFIX}/logo/",
                "/\${JILI_PREFIX}/left/",
                "/\${JILI_PREFIX}/right/",
                "/\${JILI_PREFIX}/src/",
                "/\${JILI_PREFIX}/main.",
                "/\${JILI_PREFIX}/style-mobile.",
                "/\${JILI_PREFIX}/cocos2d-js-min.",
                "/\${JILI_PREFIX}/bg."),
        arrayOf()),
    SG("SG",
        arrayOf("/spadenew/"),
        arrayOf("/index.jsp?")),
    /**
     * ICG starts with no patterns; getPatternPaths gives it one built from the game id, and none
     * when the id is empty.
     */
    ICG("ICG", arrayOf(), arrayOf()),
    RSG("RSG",
        arrayOf("/Resource/slotgame/h5slot/"),
        arrayOf(
            "/resource.json",
            "/version.json",
            "/default.thm.json",
            "/animation/",
            "/particel/",
            "/error_code/")),
    /**
     * Several skip entries here are bare names without slashes, unlike most other skip fragments.
     */
    KA("KA",
        arrayOf("/\${KA_PREFIX}/res/", "/ico/", "/game.min"),
        arrayOf(
            "KingOctopus/webp/",
            "GoldenDragon",
            "KAFishHunter",
            "SpaceCat",
            "AirCombat1942")),
    EPICWIN("EPICWIN", arrayOf("/web/"), arrayOf()),
    GPS("GPS", arrayOf(), arrayOf(
        "/version",
        "/login",
        "/ping",
        "/go",
        "/enter")),
    AMBSLOT("AMBSLOT", arrayOf("/h5/v3/"), arrayOf(
        "/?token=",
        "google-analytics.com")),
    PP("PP",
        arrayOf("/common/games-html5/", "/lobby/icons/", "/desktop/"),
        arrayOf(
            "/desktop/home",
            "/desktop/assets/api/",
            "/desktop/assets/currency/",
            "/desktop/assets/language_files/")),
    KALAMBA("KALAMBA", arrayOf("/static/assets/"), arrayOf()),
    SEXY_RT("SEXY_RT",
        arrayOf("/games/slots/", "/games/assets/"),
        arrayOf()),
    SEXY_SEXYBCRT("SEXY_SEXYBCRT",
        arrayOf("/images/", "/sound/", "/imagesPixi/", "/js/", "/CSS/"),
        arrayOf(
            "?v=",
            "AUTORUN.jpg")),
    SEXY_VENUS("SEXY_VENUS",
        arrayOf("/imagesPixi/gamehall/", "/js/", "/CSS/"),
        arrayOf()),
    SEXY_KINGMAKER("SEXY_KINGMAKER",
        arrayOf("/images/", "/native/"),
        arrayOf()),
    RICH88("RICH88", arrayOf("/game/", "/res/"), arrayOf("/login/")),
    PS("PS", arrayOf(), arrayOf()),
    MP("MP", arrayOf("/resource/assets/", "/resource/res/", "/js/"), arrayOf()),
    V8("V8", arrayOf("/md5/"), arrayOf()),
    I8("I8", arrayOf("/\${I8_PREFIX}/resources/"), arrayOf()),
    T9("T9", arrayOf("/static/", "/games/"), arrayOf("/index.html")),
    AVATARUX("AVATARUX", arrayOf(), arrayOf()),
    YGG_RELAX("YGG_RELAX", arrayOf("/games/"), arrayOf()),
    YGG_YG("YGG_YG", arrayOf("/images/", "/sounds/", "/bucket/games/"), arrayOf()),
    YGG_EVO("YGG_EVO",
        arrayOf("/icons/", "/images/", "/animations/"),
        arrayOf()),
    YGG_NLC("YGG_NLC", arrayOf("/games/"), arrayOf()),
    YGG_PNG("YGG_PNG", arrayOf("/resources/games/", "/resources/common/"), arrayOf()),
    SKYWIND("SKYWIND", arrayOf("/\${SKYWIND_PREFIX}/img/", "/\${SKYWIND_PREFIX}/sounds/"), arrayOf()),
    YB("YB", arrayOf("/games/"), arrayOf("/index.html", "/help/")),
    DS88("DS88", arrayOf("/media/"), arrayOf()),
    BONG("BONG", arrayOf("/assets/lib/"), arrayOf()),
    EVO("EVO", arrayOf("/r1/images", "/assets/sounds"), arrayOf()),
    AMBGAMING("AMBGAMING", arrayOf("/\${AMBGAMING_PREFIX}/assets/"), arrayOf()),
    TGG("TGG", arrayOf("/raw-assets/"), arrayOf()),
    T1GAMES("T1GAMES", arrayOf("/game.t1games.app/"), arrayOf("parse?token")),
    HS("HS", arrayOf("/\${HS_PREFIX}/assets/", "/\${HS_PREFIX}/gameinfoassets/"), arrayOf());

    companion object {
        private val TAG: String = GameProvider::class.java.simpleName

        /**
         * Compares ids case-insensitively, so "images" and "IMAGES" both give IMAGES; a null or
         * unmatched id returns NONE instead of throwing.
         */
        fun fromId(id: String?): GameProvider {
            for (value in values()) {
                if (value.id.equals(id, ignoreCase = true)) {
                    return value
                }
            }
            return NONE
        }
    }

    /**
     * Returns the given array itself when gameId is null or empty; otherwise returns a new array
     * with "/gameId/" appended, leaving the enum's own list untouched.
     */
    private fun addGameIdAsPattern(patternPaths: Array<String>, gameId: String?): Array<String> {
        if (gameId == null || gameId.isEmpty()) {
            logPaths(patternPaths)
            return patternPaths
        }

        val toMutableList = patternPaths.clone().toMutableList()

        toMutableList.add(String.format("/%s/", gameId))
        return toMutableList.toTypedArray().also { logPaths(it) }
    }

    /**
     * Only CQ9, PG, ICG, AVATARUX, PS and GPS add a game-id path; for example, CQ9 with "abc"
     * gives ["/slot-common-files/", "/abc/"], while every other provider returns its own stored
     * array, so callers writing into it would alter the constant.
     */
    fun getPatternPaths(gameId: String) = when (this) {
        CQ9,
        PG,
        ICG,
        AVATARUX -> addGameIdAsPattern(this.patternPaths, gameId)

        // The suffix makes the argument non-empty, so PS always gains a path: "xyz" gives
        // "/xyz/res/", and an empty id gives "//res/".
        PS -> addGameIdAsPattern(this.patternPaths, "$gameId/res")
        // Removes every "gps_" occurrence, not just a prefix, before the id is used: "gps_123"
        // yields "/123/".
        GPS -> gameId.replace("gps_", "").let { addGameIdAsPattern(this.patternPaths, it) }
        else -> patternPaths
    }

    private fun logPaths(patternPaths: Array<String>) {
        patternPaths.forEach {
            
        }
    }
}
