/*
 * Compose animation helpers that share one 150 ms duration. One extension animates the top and
 * bottom of a PaddingValues and exposes them together as a single State. AnimatedVisibilityDown
 * and AnimatedVisibilityUp only choose a direction sign. They then delegate to the private
 * AnimateVisibilityVertical, which builds the fade-and-slide enter and exit transitions.
 */
package com.garlero.rolly.ui.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Used by both padding animations and by the fade-in, slide-in and slide-out tweens.
 */
private const val DefaultDurationMillis = 150

@Composable
fun PaddingValues.animatedVerticalPadding(): State<PaddingValues> {
    val animatedInsets = animateDpAsState(
        calculateBottomPadding(),
        tween(DefaultDurationMillis),
        label = "bottomPadding"
    )
    val animatedTopInsets = animateDpAsState(
        calculateTopPadding(),
        tween(DefaultDurationMillis),
        label = "topPadding"
    )
    // The keyless remember keeps one derivedStateOf across recompositions. That derivedStateOf
    // still tracks both animated States, so readers see a new combined PaddingValues on each
    // animation frame.
    return remember {
        derivedStateOf {
            PaddingValues(
                top = animatedTopInsets.value,
                bottom = animatedInsets.value
            )
        }
    }
}

@Composable
fun AnimatedVisibilityDown(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // A direction of 1 gives a positive offset. For content 200 px tall the slide starts 100 px
    // below its final spot, and on exit it moves 100 px downward.
    AnimateVisibilityVertical(
        visible = visible,
        direction = 1,
        content = content
    )
}

@Composable
fun AnimatedVisibilityUp(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // A direction of -1 makes the offsets negative. Content enters from, and leaves toward, half
    // its height above its resting position.
    AnimateVisibilityVertical(
        visible = visible,
        direction = -1,
        content = content
    )
}

@Composable
private fun AnimateVisibilityVertical(
    visible: Boolean,
    modifier: Modifier = Modifier,
    direction: Int = 1,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        // Fade in and slide in by half the height when appearing
        enter = fadeIn(tween(durationMillis = DefaultDurationMillis)) +
                slideInVertically(tween(durationMillis = DefaultDurationMillis)) { height -> direction * height / 2 },
        // Fade out and slide out by half the height when hiding
        exit = fadeOut(tween()) +
                slideOutVertically(tween(durationMillis = DefaultDurationMillis)) { height -> direction * height / 2 },
        content = content
    )
}
