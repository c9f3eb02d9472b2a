/*
 * Shared constant colour and dp sizes for grid strokes, dashes and center axis lines.
 */
package com.garlero.imagecrop

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object GridParams {
    val centerAxisColor = Color(0xFFFFEC40)
    val gridStrokeWidth = 0.8.dp
    val axisLineWidth = 2.dp
    val gridDashStep1 = 5.dp
    val gridDashStep2 = 10.dp
}
