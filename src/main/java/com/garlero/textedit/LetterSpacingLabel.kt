/*
 * Converts a percent to letter spacing and shows two decimals in points, e.g. "0.25pt".
 */
package com.garlero.textedit

object LetterSpacingLabel : (Float) -> String {
    override fun invoke(percent: Float): String {
        val spacing = percentToTextLetterSpacing(percent)
        return "${"%.2f".format(spacing)}pt"
    }
}
