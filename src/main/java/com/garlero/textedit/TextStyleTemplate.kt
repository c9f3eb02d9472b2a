package com.garlero.textedit

import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.ColorState

/**
 * Defaults describe a plain text style: no background, stroke or shadow colour, and zero width,
 * angle, distance and blur, so only fontColor must be given.
 */
data class TextStyleTemplate(
    val fontColor: ColorState,
    val backgroundColor: ColorState = ColorState(
        color = GradientColor.noColor
    ),
    val strokeColor: ColorState = ColorState(
        color = GradientColor.noColor
    ),
    val strokeWidth: Float = 0f,
    val shadowColor: ColorState = ColorState(
        color = GradientColor.noColor
    ),
    val shadowAngle: Float = 0f,
    val shadowDistance: Float = 0f,
    val shadowBlur: Float = 0f,
)
