/*
 * Shakes its content once: a delayed effect sets a rotation target of angle degrees, then resets
 * it to zero after duration milliseconds, and a bouncy spring animates the wrapping Box between
 * them.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import kotlinx.coroutines.delay

@Composable
fun ShakeIt(
    startDelay: Long = 1000,
    duration: Long = 150,
    angle: Float = 10f,
    content: @Composable () -> Unit
) {
    val rotateZState = remember { mutableStateOf(0f) }

    // Keyed on Unit, so it runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        // interval
        delay(startDelay)

        rotateZState.value = angle

        // anim
        delay(duration)

        rotateZState.value = 0f
    }

    // Low damping makes each target change overshoot and wobble before settling.
    val rotateZ = animateFloatAsState(
        targetValue = rotateZState.value,
        animationSpec = spring(dampingRatio = 0.2f, stiffness = 1500f)
    )

    Box(
        modifier = Modifier.rotate(rotateZ.value),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}
