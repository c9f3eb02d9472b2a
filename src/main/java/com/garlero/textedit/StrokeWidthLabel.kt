/*
 * Converts a percent to a stroke width and rounds it to whole pixels, e.g. 3.4 becomes "3px".
 */
package com.garlero.textedit

object StrokeWidthLabel : (Float) -> String {
    override fun invoke(percent: Float): String {
        val width = percentToStrokeWidth(percent)
        return "${"%.0f".format(width)}px"
    }
}
