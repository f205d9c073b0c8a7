/*
 * Pairs localisation data with icon and navigation addition bases, all immutable.
 */
package com.jaltavia.library.model

data class GameAdditionI18(
    val i18n: I18n,
    val icon: AdditionI18Base,
    val navigate: AdditionI18Base
)
