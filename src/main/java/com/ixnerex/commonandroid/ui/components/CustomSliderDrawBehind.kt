/*
 * Draws the slider track: a rounded background, then the active fill up to the progress fraction,
 * then an optional outline.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect

internal class CustomSliderDrawBehind(
  private val backColor: Color,
  private val cornerRadius: CornerRadius,
  private val progress: Float,
  private val borderColor: Color?,
  private val activeColor: Color,
) : (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope) {
    drawScope
      .drawRoundRect(color = backColor, cornerRadius = cornerRadius)
    // A 300 px track at progress 0.4 gives 120 px of fill.
    val width = drawScope.size.width * progress
    // Clipping leaves the rounded left corners of the full-size fill intact but gives it a
    // straight right edge at the progress point.
    drawScope.clipRect(
      right = width,
      clipOp = ClipOp.Intersect,
    ) {
      drawScope.drawRoundRect(
        color = activeColor,
        cornerRadius = cornerRadius
      )
    }
    // The border is drawn last so it sits over both fills, as a 1 px stroke; with a null color no
    // border is drawn.
    if (borderColor != null) {
      val stroke = Stroke(1F)
      drawScope.drawRoundRect(
        color = borderColor,
        cornerRadius = cornerRadius,
        style = stroke,
      )
    }
  }
}
