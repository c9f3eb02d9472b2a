/*
 * Holds a gradient color and an opacity as Compose snapshot state, so composables reading either
 * recompose when it is reassigned, and derives Compose colors whose alpha is replaced by the
 * opacity.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.ColorInt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.garlero.engine.model.GradientColor

class ColorState(color: GradientColor = GradientColor(Color.Red.toArgb()), opacity: Float = 1f) {
    var color by mutableStateOf(color)
    var opacity by mutableStateOf(opacity)

    val composeColor: Color
        get() = Color(color.color).copy(opacity)

    val composeSecondColor: Color
        get() {
            // A null toColor becomes 0, so with opacity 1 this yields opaque black.
            return Color(color.toColor ?: 0).copy(opacity)
        }

    companion object {
        fun create(
            @ColorInt color: Int,
            opacity: Float = 1f,
        ): ColorState {
            return ColorState(GradientColor(color), opacity)
        }
    }
}
