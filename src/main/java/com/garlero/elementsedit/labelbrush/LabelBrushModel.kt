/*
 * Describes one brush option; an icon of 0 marks it as a text-labelled custom brush.
 */
package com.garlero.elementsedit.labelbrush

data class LabelBrushModel(
    val icon: Int = 0,
    val text: String = "",
    val svgPathStr: String = "",
    val id: Int = 0,
    val strokeWidth: Int = 0
) {
    fun isCustom(): Boolean {
        return icon == 0
    }
}
