/*
 * Draws an editor playback bar whose play/pause icon and progress slider read and write two
 * MutableStates owned by the caller, so the caller's animation code and this bar share one playing
 * flag and one progress value. Pressing play rewinds progress, then flips the flag. Dragging the
 * slider writes progress directly. When targetState holds an element, a half-transparent layer is
 * drawn over the bar.
 */
package com.ixnerex.commonandroid.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.engine.scene.StageElement
import com.ixnerex.commonandroid.R

@Composable
fun ReelyPlayControls(
    modifier: Modifier = Modifier,
    animateState: MutableState<Boolean>,
    animationProgressState: MutableState<Float>,
    targetState: State<StageElement?> = mutableStateOf(null),
) {

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon shows pause while animateState is true and play otherwise, so it names the
            // action the next click performs.
            Icon(
                painterResource(if (animateState.value) R.drawable.ic_pause else R.drawable.ic_play),
                contentDescription = "play",
                modifier = Modifier
                    .clickable {
                        // Starting playback rewinds the progress to the beginning
                        if (!animateState.value)
                            animationProgressState.value = 0f
                        // The flip must come after the rewind check, which reads the old flag:
                        // playing from 0.7 sets progress to 0 and then the flag to true, while
                        // pausing at 0.4 leaves 0.4 in place.
                        animateState.value = !animateState.value
                    }
                    .padding(8.dp)
            )
            Spacer(Modifier.width(8.dp))
            // The Material3 Slider's default range is 0 to 1, so progress is a fraction of the
            // animation. weight(1f) gives the slider all the width left after the icon and spacer.
            Slider(
                value = animationProgressState.value,
                onValueChange = {
                    animationProgressState.value = it
                },
                modifier = Modifier.weight(1f),
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colors.onBackground,
                    activeTrackColor = MaterialTheme.colors.primary,
                    inactiveTrackColor = MaterialTheme.colors.surface,
                ),
            )
        }
        // While an element is targeted, the controls are dimmed and swallow touches
        if (targetState.value != null) {
            // This layer is drawn after the Row, so it lies over it. matchParentSize makes it the
            // size of the Box, which the Row sizes.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(MaterialTheme.colors.background.copy(alpha = 0.5f))
                    .pointerInput(Unit) {}
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun playControlsPreview() {
    MaterialTheme {
        // Remembered states let the toggle and slider work in an interactive preview, and a null
        // target keeps the dimming layer hidden.
        ReelyPlayControls(
            animateState = remember { mutableStateOf(false) },
            animationProgressState = remember { mutableStateOf(0f) },
            targetState = mutableStateOf(null),
        )
    }
}
