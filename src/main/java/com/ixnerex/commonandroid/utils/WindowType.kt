/*
 * Classifies a screen as phone or tablet, and each variant carries a smallest-width bound in dp.
 */
package com.ixnerex.commonandroid.utils

sealed class WindowType(val smallestScreenWidthDp: Int) {
    data object Phone : WindowType(smallestScreenWidthDp = 600)
    data object Tablet : WindowType(smallestScreenWidthDp = Int.MAX_VALUE)

    fun isPhone(): Boolean = this == Phone
    fun isTablet(): Boolean = this == Tablet
}
