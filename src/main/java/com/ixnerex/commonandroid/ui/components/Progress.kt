/*
 * Draws a determinate circular progress arc with rounded ends on a Canvas. The progress value is
 * exposed to accessibility through progressSemantics.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun CircularIndicatorRounded(
    progress: Float = 0f,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth
) {
    // The dp stroke width is converted to pixels with the current density. The round cap gives
    // both ends of the arc rounded tips.
    val stroke = with(LocalDensity.current) {
        Stroke(strokeWidth.toPx(), cap = StrokeCap.Round)
    }
    Canvas(
        modifier
            .progressSemantics(progress)) {
        // Arc starts at the top and is inset by half the stroke so it stays inside the bounds
        drawArc(color, 270f, 360f * progress, useCenter = false,
            topLeft = Offset(stroke.width / 2f, stroke.width / 2f),
            size = Size(size.width - stroke.width, size.width - stroke.width),
            style = stroke
        )
    }
}
