/*
 * Formats a Double with exactly one decimal place, rounding up and always using '.' as the
 * separator whatever the locale. For example, 2.01 gives "2.1" and 3.0 gives "3.0".
 */
package com.ixnerex.commonandroid.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

val decimalFormat = DecimalFormat("#.#").apply {
    roundingMode = RoundingMode.CEILING
    minimumFractionDigits = 1
    maximumFractionDigits = 1
    val symbols: DecimalFormatSymbols = DecimalFormatSymbols().apply {
        decimalSeparator = '.'
    }
    decimalFormatSymbols = symbols
}

fun Double.roundOffDecimal(): String = decimalFormat.format(this)
