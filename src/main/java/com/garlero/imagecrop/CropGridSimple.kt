/*
 * Draws a rule-of-thirds grid: two dashed vertical and two dashed horizontal white lines at about
 * one third and two thirds of a given box. Offset and size are in pixels, while stroke width and
 * dash lengths come from GridParams and are converted to pixels with the draw scope's density.
 */
package com.garlero.imagecrop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The box is given as its top-left offset plus size, so each line adds the offset to a fraction of
 * the size; for example, offset (60, 60) with width 880 puts the first vertical line at x = 60 +
 * 293.04 ≈ 353.
 */
fun DrawScope.CropGridCanvas(offset: Offset, size: Size) {
    drawLine(
        color = Color.White,
        start = Offset(offset.x + size.width * .333f, offset.y + 0f),
        end = Offset(offset.x + size.width * .333f, offset.y + size.height),
        strokeWidth = GridParams.gridStrokeWidth.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(GridParams.gridDashStep1.toPx(), GridParams.gridDashStep2.toPx()))
    )
    drawLine(
        color = Color.White,
        start = Offset(offset.x + size.width * .666f, offset.y + 0f),
        end = Offset(offset.x + size.width * .666f, offset.y + size.height),
        strokeWidth = GridParams.gridStrokeWidth.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(GridParams.gridDashStep1.toPx(), GridParams.gridDashStep2.toPx()))
    )
    drawLine(
        color = Color.White,
        start = Offset(offset.x + 0f, offset.y + size.height * .333f),
        end = Offset(offset.x + size.width, offset.y + size.height * .333f),
        strokeWidth = GridParams.gridStrokeWidth.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(GridParams.gridDashStep1.toPx(), GridParams.gridDashStep2.toPx()))
    )
    drawLine(
        color = Color.White,
        start = Offset(offset.x + 0f, offset.y + size.height * .666f),
        end = Offset(offset.x + size.width, offset.y + size.height * .666f),
        strokeWidth = GridParams.gridStrokeWidth.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(GridParams.gridDashStep1.toPx(), GridParams.gridDashStep2.toPx()))
    )
}
