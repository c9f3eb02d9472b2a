/*
 * Converts a percent to a border width and rounds it to whole pixels, e.g. 12.6 becomes "13px".
 */
package com.garlero.textedit

object BorderWidthLabel : (Float) -> String {
    override fun invoke(percent: Float): String {
        val width = percentToBorderWidth(percent)
        return "${"%.0f".format(width)}px"
    }
}
