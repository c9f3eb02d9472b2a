/*
 * Draws a rounded panel behind a composable's content, centred in the layout bounds and sized to a
 * given text size plus padding on each side. Inside one behind-content pass, a fill is drawn first
 * and then an outline is stroked over the same rectangle. Each layer is skipped on its own
 * conditions.
 */
package com.garlero.textedit

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.ixnerex.commonandroid.ui.components.ColorState

/**
 * Both layers share one geometry. For example, a 300x100 layout with 200x40 text, 20x10 canvas
 * padding and zero offset gives topLeft (30, 20) and size 240x60.
 */
fun Modifier.canvasBorders(
    canvasColorState: ColorState,
    borderColorState: ColorState,
    paddingInPixels: Float = 16f,
    canvasPaddingSize: Size = Size(20f, 10f),
    textSize: Size,
    cornerRadius: CornerRadius = CornerRadius(20f, 20f),
    borderWidth: Float = 5f,
    offset: Offset = Offset.Zero,
) = this.drawWithCache {

        // Resolved in the cache block, so it is reused across redraws until the cache is
        // invalidated.
        val borderColor = borderColorState.composeColor

        onDrawBehind {
            fun DrawScope.drawBackground() {
                // A color value of zero means no fill, and the background step draws nothing.
                if (canvasColorState.color.color != 0) {
                    val colorsList = canvasColorState.composeColor
                    val secondColorsList = canvasColorState.composeSecondColor

                    // A gradient runs top to bottom from the first color to the second; otherwise
                    // the raw color is used with its alpha replaced by the opacity.
                    val canvasBrush = if (canvasColorState.color.isGradient())
                        Brush.verticalGradient(listOf(colorsList, secondColorsList))
                    else
                        SolidColor(Color(canvasColorState.color.color).copy(alpha = canvasColorState.opacity))

                    drawRoundRect(
                        brush = canvasBrush,
                        topLeft = Offset(
                            (size.width / 2f) - (textSize.width / 2f) - canvasPaddingSize.width  + offset.x,
                            (size.height / 2f) - (textSize.height / 2f) - canvasPaddingSize.height  + offset.y
                        ),
                        size = Size(
                            textSize.width + 2f * canvasPaddingSize.width,
                            textSize.height + 2f * canvasPaddingSize.height,
                        ),
                        cornerRadius = cornerRadius
                    )
                }
            }

            fun DrawScope.drawBorder() {
                // The border is skipped when its color is zero or its width is not positive.
                if (borderColorState.color.color != 0 && borderWidth > 0f) {
                    drawRoundRect(
                        color = borderColor,
                        topLeft = Offset(
                            (size.width / 2f) - (textSize.width / 2f) - canvasPaddingSize.width + offset.x,
                            (size.height / 2f) - (textSize.height / 2f) - canvasPaddingSize.height + offset.y
                        ),
                        size = Size(
                            textSize.width + 2f * canvasPaddingSize.width,
                            textSize.height + 2f * canvasPaddingSize.height,
                        ),
                        cornerRadius = cornerRadius,
                        style = Stroke(width = borderWidth)
                    )
                }
            }

            // The border is drawn second so its stroke lies on top of the fill's edge.
            drawBackground()
            drawBorder()
        }
    }
