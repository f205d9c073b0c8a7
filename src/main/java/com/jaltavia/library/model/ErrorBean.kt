/*
 * Holds an error's code, per-language texts, message and extra data, and picks the text that
 * matches an app language code.
 */
package com.jaltavia.library.model

data class ErrorBean(
    val code: String,
    val i18n: I18n?,
    var message: String? = "",
    val info: Any?,
    val extend: String?,
) {
    /**
     * The no-argument form builds a fallback error with code ERR_999 and its English text as
     * message.
     */
    constructor() : this(
        code = "ERR_999",
        i18n = I18n(
            enUS = "Network unstable.",
            thTH = "\u0e40\u0e04\u0e23\u0e37\u0e2d\u0e02\u0e48\u0e32\u0e22\u0e44\u0e21\u0e48\u0e2a\u0e40\u0e16\u0e35\u0e22\u0e23",
            viVN = "Network unstable."
        ),
        message = "Network unstable.",
        info = "",
        extend = ""
    )

    fun getI18nMessage(appLanguage: String): String? {
        if (i18n == null) {
            return ""
        }
        // "en" and "th" pick their own fields; any other code, such as "ja", falls through to
        // viVN.
        return when (appLanguage) {
            "en" -> i18n.enUS
            "th" -> i18n.thTH
            else -> i18n.viVN
        }
    }
}
