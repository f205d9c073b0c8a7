/*
 * Language codes that LocaleUtil compares against Locale languages.
 */
package com.jaltavia.library.common.utils

object Languages {
    val LANGUAGE_ENGLISH = "en"
    val LANGUAGE_THAI = "th"
    val LANGUAGE_Vietnam = "vi"
}
