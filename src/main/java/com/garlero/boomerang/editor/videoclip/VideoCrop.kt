/*
 * Provides two composables for the video clip editor: one plays a URI on a textured player between
 * start and end times, the other shows a trim slider. VideoTrim keeps its two handle positions in
 * local state. It resets them from the caller's values whenever key changes, and it reports every
 * new pair through setVideoTrimValues.
 */
package com.garlero.boomerang.editor.videoclip

import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.ui.components.VideoPlayerTextured
import com.ixnerex.commonandroid.ui.components.video.TrimFrameProgressType
import com.ixnerex.commonandroid.ui.components.video.TrimSlider
import com.ixnerex.commonandroid.ui.components.video.VideoTimelineState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private const val TAG = "VideoCrop"

@androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
@Composable
fun VideoBackground(
    modifier: Modifier = Modifier,
    uri: Uri,
    startTime: Long,
    endTime: Long,
    isPlayingState: State<Boolean> = mutableStateOf(true),
    progressState: State<Float> = mutableStateOf(0f),
    onProgressChanged: (progress: Float) -> Unit = {},
) {
    // The matrix and rect are recreated only when uri changes, so a new video gets a fresh Matrix
    // and RectF while other argument changes keep them.
    val matrixState = remember(uri) {
        mutableStateOf(Matrix())
    }
    val rectState = remember(uri) {
        mutableStateOf(RectF())
    }

    VideoPlayerTextured(
        modifier = modifier,
        uri = uri,
        isPlaying = isPlayingState,
        startTime = startTime,
        endTime = endTime,
        matrixState = matrixState,
        rectState = rectState,
        isLooping = true,
        progressState = progressState,
        onProgressChanged = onProgressChanged
    )
}

@Composable
fun VideoTrim(
    key: Any,
    videoTimelineState: VideoTimelineState,
    uri: Uri?,
    activeLineProgress: Float? = null,
    videoTrimValues: Pair<Float, Float>,
    setVideoTrimValues: (Float, Float) -> Unit) {
    // Without remember keys, the handles read videoTrimValues only on first composition, and later
    // changes arrive only through the key effect below.
    val leftProgress: MutableState<Float> = remember {
        mutableFloatStateOf(
            videoTrimValues.first
        )
    }
    val rightProgress: MutableState<Float> = remember {
        mutableFloatStateOf(
            videoTrimValues.second
        )
    }

    // derivedStateOf yields a new pair only when either handle value actually changes.
    val trimValuesPair by remember {
        derivedStateOf {
            Pair(
                leftProgress.value,
                rightProgress.value
            )
        }
    }

    // Runs again each time key changes and overwrites both handles, e.g. switching from (0.1, 0.9)
    // to the caller's (0f, 1f).
    LaunchedEffect(key) {
        leftProgress.value = videoTrimValues.first
        rightProgress.value = videoTrimValues.second
    }

    // A single collector lives as long as this composable, and snapshotFlow skips equal
    // consecutive pairs.
    LaunchedEffect(Unit) {
        snapshotFlow {
            trimValuesPair
        }.onEach {
            setVideoTrimValues(it.first, it.second)
        }.launchIn(this)
    }

    // With a null uri no slider is drawn, but the handle state and its reporting effect still run.
    if (uri != null) {
        TrimSlider(modifier = Modifier.padding(horizontal = 16.dp), uri, true, leftProgress, rightProgress, activeLineProgress, videoTimelineState = videoTimelineState, progressType = TrimFrameProgressType.Fill)
    }
}
