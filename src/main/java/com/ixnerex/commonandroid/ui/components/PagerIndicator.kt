/*
 * Draws a row of equal dots for a pager, one per page, coloring the dot at currentPage with the
 * selected color and the others with the plain color.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    numPages: Int,
    currentPage: Int,
    indicatorSize: Dp = 6.dp,
    indicatorSpacing: Dp = 4.dp,
    indicatorColor: Color = Color.Gray.copy(alpha = 0.5f),
    selectedIndicatorColor: Color = MaterialTheme.colorScheme.primary
) {
    // Adds 8 dp of padding around the caller's modifier and separates the dots by
    // indicatorSpacing.
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(indicatorSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // Draws no dots when numPages is zero or less; a currentPage outside 0 until numPages
        // leaves every dot unselected.
        for(i in 0 until numPages) {
            // Each dot's canvas is indicatorSize square, and the circle's radius is half of that,
            // centered at (radius, radius), so it fills the square; 6 dp gives a 3 dp radius.
            Canvas(
                modifier = Modifier.size(indicatorSize),
                onDraw = {
                    val radius = indicatorSize.toPx() / 2

                    drawIntoCanvas { canvas ->
                        drawCircle(
                            color = if (i != currentPage) indicatorColor else selectedIndicatorColor,
                            radius = radius,
                            center = Offset(radius, radius),
                        )
                    }
                }
            )

        }
    }
}
