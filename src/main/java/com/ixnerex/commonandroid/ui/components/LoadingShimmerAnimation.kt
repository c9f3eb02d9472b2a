/*
 * Shows a loading placeholder: a lazy grid of 30 rounded cards, each filled with a diagonal
 * gradient band that sweeps across it. The outer composable measures the available width, turns
 * the sweep end points into pixels and drives two endless float animations from one transition. On
 * every frame their current values go to each card, which builds a linear gradient brush from
 * them, so all cards show the band at the same place.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Full screen grid of shimmering template cards shown while loading.
 *
 * @param modifier modifier for the composable
 * @param columns The columns in grid
 * @param imageHeight The height of the images, used for the vertical shimmer range
 * @param padding The padding between the cards and the start of the screen
 * */
@Composable
fun TemplatesLoadingShimmer(
    modifier: Modifier = Modifier,
    columns: GridCells = GridCells.Fixed(1),
    imageHeight: Dp = 90.dp,
    padding: Dp = 16.dp,
) {
    // The box is needed for maxWidth, because the horizontal sweep distance depends on the
    // laid-out width.
    BoxWithConstraints(modifier) {
        val boxWidth = maxWidth

        val density = LocalDensity.current
        // Subtracts padding on both sides: a 360dp width with 16dp padding leaves 328dp, or 656px
        // at density 2.
        val xShimmerFinish = with(density) {
            (boxWidth - padding * 2).toPx()
        }
        // With the defaults this is 90dp minus 16dp, or 74dp, which is 148px at density 2.
        val yShimmerFinish = with(density) {
            (imageHeight - padding).toPx()
        }
        // The band width comes from the vertical range, not the width: 0.2 times 148px gives
        // 29.6px, and the same value offsets both axes.
        val gradientWidth = (0.2f * yShimmerFinish)

        val transition = rememberInfiniteTransition(label = "infiniteTransition")
        // The target adds gradientWidth so the trailing edge of the band (x minus gradientWidth)
        // also passes the end before the restart. Each cycle waits 300ms, then runs 1300ms
        // linearly.
        val xCardShimmer = transition.animateFloat(
            initialValue = 0f,
            targetValue = xShimmerFinish + gradientWidth,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1300, delayMillis = 300, easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ), label = "xCardShimmer"
        )
        // Uses the same timing as the x animation, so both values advance in step and the band
        // moves along a diagonal.
        val yCardShimmer = transition.animateFloat(
            initialValue = 0f,
            targetValue = yShimmerFinish + gradientWidth,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1300, delayMillis = 300, easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ), label = "yCardShimmer"
        )

        // Both ends are opaque surface, but the middle is almost transparent, so the background
        // behind the card shows through as a moving streak.
        val gradientColors = listOf(
            MaterialTheme.colors.surface.copy(alpha = 1f),
            MaterialTheme.colors.surface.copy(alpha = 0.1f),
            MaterialTheme.colors.surface.copy(alpha = 1f),
        )

        LazyVerticalGrid(
            columns = columns,
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(padding, padding),
            verticalArrangement = Arrangement.spacedBy(padding),
            horizontalArrangement = Arrangement.spacedBy(padding),
        ) {
            // Always draws 30 placeholders, whatever the screen size.
            items(30) {
                ShimmerTemplateItem(
                    colors = gradientColors,
                    xShimmer = xCardShimmer.value,
                    yShimmer = yCardShimmer.value,
                    gradientWidth = gradientWidth
                )
            }
        }
    }
}

@Composable
private fun ShimmerTemplateItem(
    colors: List<Color>,
    xShimmer: Float,
    yShimmer: Float,
    gradientWidth: Float
) {
    // The brush runs from (x minus w, y minus w) to (x, y), which is always a 45 degree band. It
    // uses each card's own pixel coordinates, so the band sits at the same spot on every card.
    val gradientBrush = Brush.linearGradient(
        colors = colors,
        start = Offset(xShimmer - gradientWidth, yShimmer - gradientWidth),
        end = Offset(xShimmer, yShimmer)
    )
    // Height is width divided by 2.34. Passing true checks the height constraints first when
    // choosing the size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.34f, true)
            .clip(RoundedCornerShape(20.dp))
            .background(gradientBrush)
    )
}
