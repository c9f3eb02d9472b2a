/*
 * Draws the editor's crop and speed panel: a 40dp header with the mode switch, and below it a trim
 * timeline or a speed slider, depending on the clip mode. Values come in through EditorUIState and
 * leave through the setter callbacks. Local remembered copies of the trim range and the speed let
 * the controls redraw at once while the caller catches up. Each edit writes a shared timestamp,
 * and a debounced flow keyed on the clip mode watches that timestamp to decide when to call
 * onApply.
 */
package com.garlero.boomerang.editor.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.editor.EditorUIState
import com.garlero.boomerang.editor.VideoClipMode
import com.garlero.boomerang.editor.controls.style.formatTime
import com.garlero.boomerang.editor.videoclip.VideoTrim
import com.garlero.boomerang.lib.R
import com.garlero.boomerang.ui.theme.BoomerangTheme
import com.garlero.boomerang.ui.theme.components.boomerangComponentBackground
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled
import com.ixnerex.commonandroid.ui.components.video.VideoTimelineState
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Panel for video cropping and speed controls.
 *
 * The top bar switches between crop and speed mode. While cropping is active,
 * crop mode shows the trim timeline and speed mode shows the speed slider.
 * Changes are applied via [onApply] one second after the last edit.
 */
@Composable
fun CropPanel(
    state: EditorUIState,
    videoTimelineState: VideoTimelineState,
    progresState: MutableState<Float>,
    setVideoTrimValues: (Float, Float) -> Unit,
    onApply: () -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onSpeedClick: () -> Unit = {},
    onCropClick: () -> Unit = {},
    setSpeedMultiplier: (Float) -> Unit = {},
) {
    // Stacks the fixed-height header above the row that fills the remaining space.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A Box rather than a Row, so each child can be aligned on its own and the speed chip can
        // move between centre and end.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(40.dp),
        ) {
            // Speed mode - show a button to switch back to cropping
            if (state.videoState.videoClipMode == VideoClipMode.SPEED) {
                // In speed mode the left side holds only a scissors icon, and tapping it calls
                // onCropClick so the caller can switch back.
                Icon(
                    painter = painterResource(com.garlero.resources.R.drawable.ic_scissors),
                    contentDescription = "speed",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .boomerangComponentBackground(noBack = false)
                        .clickable { onCropClick.invoke() }
                        .padding(horizontal = 13.dp, vertical = 5.dp),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            } else {
                // In crop mode a centred stepper replaces the scissors icon. The buttons only fire
                // callbacks, and the shown duration is read from state, so it changes only once
                // the caller updates cropDurationSeconds.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(
                        onClick = { onDecrement.invoke() },
                        content = {
                            Icon(
                                painter = painterResource(R.drawable.ic_minus),
                                contentDescription = "minus",
                            )
                        },
                    )
                    Text(
                        modifier = Modifier
                            .boomerangComponentBackground()
                            .padding(horizontal = 13.dp, vertical = 5.dp),
                        text = state.videoState.cropDurationSeconds.formatTime(),
                    )
                    IconButton(
                        onClick = { onIncrement.invoke() },
                        content = {
                            Icon(
                                painter = painterResource(com.garlero.resources.R.drawable.ic_plus),
                                contentDescription = "plus",
                            )
                        },
                    )
                }
            }

            // The speed chip stays composed in both modes: it is centred in speed mode and pinned
            // to the end in crop mode, and it calls onSpeedClick whichever mode is active.
            Row(
                modifier = Modifier
                    .align(if (state.videoState.videoClipMode == VideoClipMode.SPEED) Alignment.Center else Alignment.CenterEnd)
                    .boomerangComponentBackground(noBack = state.videoState.videoClipMode != VideoClipMode.CROP)
                    .clickable { onSpeedClick.invoke() }
                    .padding(horizontal = 13.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The full onSurface colour marks speed mode as active, and 60% alpha dims it
                // while cropping; the Text below uses the same rule.
                Icon(
                    painter = painterResource(R.drawable.ic_speed),
                    contentDescription = "speed",
                    tint = if (state.videoState.videoClipMode == VideoClipMode.SPEED) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
                Text(
                    text = state.videoState.videoSpeedMultiplier.formatTime(),
                    color = if (state.videoState.videoClipMode == VideoClipMode.SPEED) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
            }
        }

        // Video trim timeline - only show when not reversing and crop is active
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The derivedStateOf below is remembered once, so it must read through this updated
            // holder to see the current trimValues rather than those from its first composition.
            val updatedState by rememberUpdatedState(state)
            // While a reverse is in progress, or when cropping is inactive, the row stays empty
            // and no timeline, slider or apply effect exists.
            if (!state.videoState.videoReverseInProgress && state.videoState.videoCropActive) {
                // With no source video URI nothing is drawn below the header.
                state.videoState.sourceVideoUri?.let { videoUri ->
                    // Playback position within the trimmed range
                    val videoPosition = remember {
                        // Scales progress by the trim span's length without adding the trim start:
                        // progress 0.5 with trim (2f, 6f) gives 0.5 * 4 = 2f.
                        derivedStateOf {
                            progresState.value * (updatedState.videoState.trimValues.second - updatedState.videoState.trimValues.first)
                        }
                    }
                    // Works only as a change signal: its value is never read, and each edit stores
                    // a fresh time so the flow below emits.
                    val lastUpdateStateTime = remember { mutableLongStateOf(System.currentTimeMillis()) }
                    // Keyed on the clip mode, so switching modes cancels a pending apply and
                    // restarts the flow. drop(1) discards the value snapshotFlow emits on start,
                    // so entering a mode alone does not call onApply. debounce(1000) lets onApply
                    // run only after one second with no newer timestamp.
                    LaunchedEffect(state.videoState.videoClipMode) {
                        snapshotFlow {
                            lastUpdateStateTime.longValue
                        }
                            .drop(1)
                            .debounce(1000)
                            .onEach {
                                onApply.invoke()
                            }
                            .launchIn(this)
                    }

                    if (state.videoState.videoClipMode == VideoClipMode.CROP) {
                        // The local copy is reseeded from state whenever the stepper changes
                        // cropDurationSeconds, and otherwise follows the user's drags.
                        val trimValues = remember(state.videoState.cropDurationSeconds) {
                            mutableStateOf(state.videoState.trimValues)
                        }
                        // Gets the local trim pair rather than state.videoState.trimValues, so the
                        // handles move on the same frame as the drag.
                        VideoTrim(
                            state.videoState.cropDurationSeconds,
                            videoTimelineState,
                            videoUri,
                            videoPosition.value,
                            trimValues.value,
                            remember(trimValues, setVideoTrimValues) {
                                { start: Float, end: Float ->
                                    trimValues.value = start to end
                                    // First the local copy is updated for immediate redraw, then
                                    // the caller is told, and the timestamp is written last to
                                    // restart the one-second debounce.
                                    setVideoTrimValues(start, end)
                                    lastUpdateStateTime.longValue = System.currentTimeMillis()
                                }
                            },
                        )
                    } else {
                        // Remembered only while this branch is composed: switching to crop mode
                        // drops it, and returning to speed mode seeds it again from state.
                        val currentValue = remember { mutableFloatStateOf(state.videoState.videoSpeedMultiplier) }
                        // Accepts speeds from 0.25f to 3f, with cellPrice 0.05f. The value shown
                        // comes from the local copy, not from state.
                        GoodSliderTitled(
                            modifier = Modifier
                                .fillMaxWidth(),
                            minValue = 0.25f,
                            maxValue = 3f,
                            cellPrice = 0.05f,
                            title = "Speed",
                            currentValue = currentValue.floatValue,
                            onChanged = remember(setSpeedMultiplier) {
                                {
                                    // The same order as the trim callback: local value, then
                                    // caller, then the timestamp that restarts the apply debounce.
                                    currentValue.floatValue = it
                                    setSpeedMultiplier.invoke(it)
                                    lastUpdateStateTime.longValue = System.currentTimeMillis()
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

@PreviewPixel
@Composable
fun CropPanelPreview() {
    BoomerangTheme {
    }
}
