/*
 * Keeps the layout at the new position while drawing the element at its animated one. onPlaced
 * records the layout position as the target, and the offset pass draws the element at the
 * animatable's value minus that target. A new target starts a spring toward it.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.foundation.layout.offset
import kotlinx.coroutines.launch

/**
 * When the element's place in its parent changes (a new alignment, for example), it slides there
 * instead of jumping.
 */
fun Modifier.animatePlacement(): Modifier = composed {
    val scope = rememberCoroutineScope()
    var targetOffset by remember { mutableStateOf(IntOffset.Zero) }
    var animatable by remember { mutableStateOf<Animatable<IntOffset, AnimationVector2D>?>(null) }
    this
        .onPlaced { coordinates: LayoutCoordinates -> targetOffset = coordinates.positionInParent().round() }
        .offset {
            // Created lazily at the first offset pass, starting at the current target so nothing
            // moves at first.
            val anim = animatable ?: Animatable(targetOffset, IntOffset.VectorConverter).also { animatable = it }
            if (anim.targetValue != targetOffset) {
                // Only a changed target starts an animation. animateTo on the same Animatable
                // cancels a running one, so the slide turns toward the new target from where it
                // is.
                scope.launch { anim.animateTo(targetOffset, spring(stiffness = Spring.StiffnessMediumLow)) }
            }
            // The layout sits at the target and the drawing follows the animation: moved from x
            // 100 to x 200, the offset is 100 − 200 = −100, so the element still shows at 100, and
            // the offset shrinks to 0 as the spring arrives.
            anim.value - targetOffset
        }
}
