/*
 * Supplies three Modifier extensions: one paints a linear gradient across the element at a given
 * angle, one draws a blurred colored shadow behind it, and one adds a modifier chain only when a
 * flag is set. The first two draw behind the element's content within its bounds and take all
 * geometry from the size at draw time, so they follow the element's current size.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

fun Modifier.angledGradientBackground(colors: List<Color>, degrees: Float) = then(
    drawBehind {
        val width = size.width
        val height = size.height
        // Angle of the box diagonal, between 0 and π/2; it splits the circle of directions into
        // sectors where a line from the center leaves through a vertical or a horizontal edge.
        val gradientAngleAtan = atan2(height.toDouble(), width.toDouble()).toFloat()

        // A box with zero height or zero width gives 0 or π/2 here, and nothing is drawn for it.
        if (gradientAngleAtan == 0f || gradientAngleAtan == PI.toFloat() / 2f) {
            return@drawBehind
        }

        // Folds any degrees, negative ones included, into [0, 360) before converting to radians,
        // e.g. -90 becomes 270.
        val angle = ((degrees % 360 + 360) % 360).let { normalized ->
            (normalized * PI / 180).toFloat()
        }

        // Length of the line through the center, in the gradient's direction, out to the box edge.
        // Example: for 200x100 at 0°, 200 / cos 0 = 200, so the gradient runs from x 0 to 200; at
        // 270° the last sector gives -100 / sin(3π/2) = 100, running from the bottom edge up,
        // since y grows downward.
        val gradientVectorLength: Float = if (0f <= angle && angle <= gradientAngleAtan) {
            width / cos(angle)
        } else if (PI * 2 - gradientAngleAtan <= angle && angle <= PI * 2) {
            width / cos(angle)
        } else if (gradientAngleAtan <= angle && angle <= (PI - gradientAngleAtan).toFloat()) {
            height / sin(angle)
        } else if (PI - gradientAngleAtan <= angle && angle <= PI + gradientAngleAtan) {
            -width / cos(angle)
        } else if (PI + gradientAngleAtan <= angle && angle <= PI * 2 - gradientAngleAtan) {
            -height / sin(angle)
        } else { // Should never happen
            hypot(width.toDouble(), height.toDouble()).toFloat()
        }

        // Half of this vector on each side of the center gives the gradient's start and end
        // points.
        val gradientVectorX = (gradientVectorLength * cos(angle))
        val gradientVectorY = (gradientVectorLength * sin(angle))

        drawRect(
            brush = Brush.linearGradient(
                colors = colors,
                start = Offset(
                    center.x - (gradientVectorX / 2),
                    center.y - (gradientVectorY / 2)
                ),
                end = Offset(
                    center.x + (gradientVectorX / 2),
                    center.y + (gradientVectorY / 2)
                )
            ),
            size = size
        )
    }
)

fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
): Modifier = composed {
    // Shadow and fill share the hue, and only alpha differs.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparentColor = color.copy(alpha = 0.0f).toArgb()

    this.drawBehind {
        this.drawIntoCanvas {
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                // A fully transparent fill hides the rectangle itself, so only the shadow layer
                // set below is visible.
                this.color = transparentColor

                this.setShadowLayer(
                    shadowRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor
                )
            }
            // Covers the element's bounds with corners rounded by borderRadius; the shadow is
            // blurred by shadowRadius and shifted by offsetX and offsetY.
            it.drawRoundRect(
                0f,
                0f,
                this.size.width,
                this.size.height,
                borderRadius.toPx(),
                borderRadius.toPx(),
                paint
            )
        }
    }
}

/**
 * Returns the receiver unchanged when condition is false, so the lambda's chain is added only when
 * it is true.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier = if (condition) { modifier(this) } else { this }
