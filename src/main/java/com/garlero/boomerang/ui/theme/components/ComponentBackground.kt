/*
 * Modifier extensions that give a component either a rounded card look (clipped, optionally filled
 * with the theme surface color, and outlined) or a diagonal three-color gradient backdrop.
 */
package com.garlero.boomerang.ui.theme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.ui.theme.honey
import com.garlero.boomerang.ui.theme.pink
import com.garlero.boomerang.ui.theme.rose1

/**
 * Wrapped in composed so MaterialTheme colors can be read during composition. The same cornerSize
 * shapes the clip, fill and border so their edges line up.
 */
fun Modifier.boomerangComponentBackground(
    cornerSize: Dp = 6.dp,
    noBack: Boolean = false
) = composed {
    val background = this
        .clip(
            shape = RoundedCornerShape(cornerSize)
        )
        .run {
            // With noBack true, the surface fill is skipped, leaving only the clip and the
            // outline.
            if (!noBack) {
                this.background(

                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(cornerSize)
                )

            } else this
        }

    // Added last, so the outline draws over the fill.
    background.border(
        width = 1.dp,
        color = MaterialTheme.colorScheme.surfaceVariant,
        shape = RoundedCornerShape(cornerSize)
    )
}

/**
 * Infinite offsets resolve to the drawing size, so the gradient runs from bottom-left to
 * top-right.
 */
fun Modifier.boomerangGradientBackground() = this.background(
    Brush.linearGradient(
        colors = listOf(honey, rose1, pink), start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
)
