/*
 * Converts a percent to a canvas width and rounds it to whole pixels with a px suffix.
 */
package com.garlero.textedit

object CanvasWidthLabel : (Float) -> String {
    override fun invoke(percent: Float): String {
        val w = percentToCanvasWidth(percent)
        return "${"%.0f".format(w)}px"
    }
}
