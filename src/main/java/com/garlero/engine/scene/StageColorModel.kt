/*
 * Text and background colors with an opacity; color returns backColor only when hasBack is set,
 * and a non-null endColor allows a gradient.
 */
package com.garlero.engine.scene

import androidx.annotation.ColorInt

data class StageColorModel(
    @ColorInt
    val textColor: Int,
    @ColorInt
    val backColor: Int,
    val hasBack: Boolean = false,
    val opacity: Float = 1f,
    @ColorInt
    val endColor: Int? = null
) {
    val color get() = if (hasBack) backColor else textColor

    fun canGradient(): Boolean = endColor != null
}
