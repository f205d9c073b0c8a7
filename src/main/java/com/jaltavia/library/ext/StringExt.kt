package com.jaltavia.library.ext

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A number with thousands separators and at most two decimals ("1234567.5" -> "1,234,567.5");
 * text that is not a number is returned unchanged.
 */
fun String.unitFormat(): String {
    val number = toBigDecimalOrNull() ?: return this
    // Locale.US keeps ',' and '.' whatever the device locale; rounding is HALF_EVEN, so "2.345"
    // gives "2.34".
    return DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(number)
}

/**
 * The last five characters, or the whole string when it is shorter.
 */
fun String.lastFiveNumber(): String = takeLast(5)
