/*
 * Lays out the editor preview as an inner box that is padded, centered, sized to the style's
 * aspect ratio and clipped to the theme's medium shape. While cropping is active, the box plays
 * the source video between its trim points. Otherwise it shows the engine render with a stage
 * overlay and an optional doodle layer on top. The caller's progress state reaches both branches,
 * but only the crop player writes its position back into it. In the boomerang branch, the engine's
 * render progress sets the stage's animation time through derived state.
 */
package com.garlero.boomerang.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.editor.videoclip.VideoBackground
import com.garlero.editorvm.EnginePreview
import com.garlero.engine.paint.compose.Doodle
import com.garlero.engine.paint.compose.DoodleState
import com.garlero.engine.scene.Stage
import com.ixnerex.commonandroid.ui.components.StageFragment
import com.ixnerex.commonandroid.ui.components.video.rememberVideoDuration

@Composable
fun EditorPreview(
    modifier: Modifier = Modifier,
    state: EditorUIState,
    progresState: MutableState<Float>,
    vm: BoomerangEditorVM,
    doodleActive: Boolean = false,
    doodleState: DoodleState,
) {
    val videoState = state.videoState
    val stage by vm.stage.collectAsState()
    Box(modifier) {
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .align(Alignment.Center)
                .aspectRatio(state.styleState.ratio.ratio)
                .clip(MaterialTheme.shapes.medium)
        ) {
            // Only one branch is composed at a time, so turning cropping on disposes the engine
            // preview and its overlays.
            if (videoState.videoCropActive) {
                CropPreview(videoState, progresState)
            } else {
                BoomerangPreview(videoState, progresState, stage, vm, doodleActive, doodleState)
            }
        }
    }
}

@Composable
fun BoxScope.CropPreview(
    videoState: VideoState,
    progresState: MutableState<Float>
) {
    // Without a source URI the crop branch draws nothing.
    if (videoState.sourceVideoUri != null) {
        val duration = rememberVideoDuration(videoState.sourceVideoUri, LocalContext.current)
        // Each trim fraction is multiplied by 1000 and the remembered duration before truncation,
        // e.g. a first value of 0.25 with duration 8 gives 2000.
        VideoBackground(
            Modifier.matchParentSize(),
            videoState.sourceVideoUri,
            (videoState.trimValues.first * 1000f * duration.value).toLong(),
            (videoState.trimValues.second * 1000f * duration.value).toLong(),
            progressState = progresState
        ) {
            // The position the player reports is written back into the shared progress state.
            progresState.value = it
        }
    }
}

@Composable
fun BoxScope.BoomerangPreview(
    videoState: VideoState,
    progresState: MutableState<Float>,
    stage: Stage,
    vm: BoomerangEditorVM,
    doodleActive: Boolean = false,
    doodleState: DoodleState,
) {
    // The derived state below is created once, so it reads the video state through this holder to
    // pick up later durations.
    val currentVideoState = rememberUpdatedState(videoState)
    val animProgress = remember { mutableStateOf(0f) }
    // Animation time is render progress times the boomerang duration, truncated, e.g. 0.5 of 3000
    // ms gives 1500.
    val animationTimeState = remember {
        derivedStateOf {
            (animProgress.value *
                    currentVideoState.value.boomerangVideoDurationMillis.toFloat()).toLong()
        }
    }
        // The engine gets its own remembered progress state, unrelated to the caller's, and its
        // render progress goes into animProgress.
        EnginePreview(
            viewModel = vm,
            showTextureView = true,
            progressState = remember { mutableStateOf(0f) },
            renderProgressListener = { animProgress.value = it }
        )
        // The stage overlay is drawn over the engine output and advanced by the derived animation
        // time.
        StageFragment(
            modifier = Modifier.matchParentSize(),
            stage = stage,
            timeState = animationTimeState
        )
        // Composed last, the doodle layer sits above both the engine view and the stage.
        if (doodleActive) {
            Doodle(Modifier.matchParentSize(), doodleState)
        }
}
