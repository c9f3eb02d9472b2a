/*
 * Converts a percent to line spacing and shows its unrounded default string form with a pt suffix.
 */
package com.garlero.textedit

object LineSpacingLabel : (Float) -> String {
    override fun invoke(percent: Float): String {
        val lineSpacing = percentToTextLineSpacing(percent)
        return "${lineSpacing}pt"
    }
}
