/*
 * Draws a colored backdrop behind content: a rounded rectangle the element's size, filled with a
 * gradient from the color at the given alpha to transparent. drawWithCache converts Dp values and
 * builds the brush outside the draw call.
 */
package com.garlero.rolly.ui.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.coloredShadow(
	color: Color,
	alpha: Float = 0.2f,
	shadowRadius: Dp = 20.dp,
	offsetY: Dp = 0.dp,
	offsetX: Dp = 0.dp
) = this.drawWithCache {
	val shadowColor = color.copy(alpha = alpha)
	val transparent = color.copy(alpha = 0f)

	val shadowRadius = shadowRadius.toPx()
	val offsetY = offsetY.toPx()
	val offsetX = offsetX.toPx()

	val brush = Brush.linearGradient(listOf(shadowColor, transparent))

	this.onDrawBehind {
		drawRoundRect(
			brush = brush,
			topLeft = Offset(offsetX, offsetY),
			size = size,
			cornerRadius = CornerRadius(shadowRadius)
		)
	}
}
