/*
 * Converts a percent to a canvas corner radius and rounds it to whole pixels with a px suffix.
 */
package com.garlero.textedit

object CanvasRadiusLabel : (Float) -> String {
    override fun invoke(percent: Float): String {
        val radius = percentToCanvasRadius(percent)
        return "${"%.0f".format(radius)}px"
    }
}
