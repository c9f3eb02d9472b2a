/*
 * Converts a percent to a canvas height and rounds it to whole pixels, e.g. 99.5 becomes "100px".
 */
package com.garlero.textedit

object CanvasHeightLabel : (Float) -> String {
    override fun invoke(percent: Float): String {
        val h = percentToCanvasHeight(percent)
        return "${"%.0f".format(h)}px"
    }
}
