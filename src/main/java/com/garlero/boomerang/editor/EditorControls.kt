/*
 * Draws the editor's bottom control area as a 240 dp column. When the stage has an active target
 * it shows only that target's config panel; otherwise it shows the panel for the current main
 * control mode above a mode switcher. Values come from EditorUIState and from flows collected off
 * the view model. User actions go back as view model method references or as the caller's click
 * callbacks. The switcher reports a choice through selectMainControlMode, and the panel shown is
 * picked only from state.mainControlMode.
 */
package com.garlero.boomerang.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.editor.controls.AddPanel
import com.garlero.boomerang.editor.controls.CropPanel
import com.garlero.boomerang.editor.controls.LayoutsPanel
import com.garlero.boomerang.editor.controls.MainControlSwitchPanel
import com.garlero.boomerang.editor.controls.MusicControlPanel
import com.garlero.boomerang.editor.controls.StyleControlPanel
import com.garlero.boomerang.editor.controls.scene.TargetElementConfigPanel
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.ui.components.video.VideoTimelineState

/**
 * onTextClicked gets null when the add panel asks for new text, and the active target cast to
 * StageLabel when an active text is clicked. progresState and timelineState are passed to the crop
 * panel unchanged.
 */
@Composable
fun EditorControls(
    modifier: Modifier = Modifier, state: EditorUIState,
    timelineState: VideoTimelineState, progresState: MutableState<Float>,
    songProgress: Float, vm: BoomerangEditorVM, snackbarHostState: SnackbarHostState,
    /**
     * Called when a text item was clicked
     */
    onTextClicked: (StageLabel?) -> Unit = {},
    onGiphyClicked: () -> Unit = {},
    onStickerClicked: () -> Unit = {},
    onLogoClicked: () -> Unit = {},
    onWatermarkClicked: () -> Unit = {},
    onBrushClick: () -> Unit = {}
) {
    val media = rememberMediaChooser()

    // The initial value is null, so the target panel can get a null target until targetFlow first
    // emits.
    val targetState = vm.targetFlow.collectAsState(null)
    val currentSong by vm.currentSong.collectAsState()

    Column(
        modifier = modifier
            .height(240.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The two branches exclude each other, so the mode switcher and mode panels are hidden
        // while a target is active.
        if (state.stageState.hasActiveTarget) {

            // The lambda ignores the label the panel passes and reads targetState.value at click
            // time, so it always sends the latest collected target. A target that is not a
            // StageLabel becomes null through the safe cast. It is keyed on the State object, not
            // its value, so it is not rebuilt each time the target changes.
            val onActiveTextClicked = remember(onTextClicked, targetState) {
                { _: StageLabel -> onTextClicked(targetState.value as? StageLabel) }
            }
            TargetElementConfigPanel(vm, snackbarHostState, {}, onActiveTextClicked, media, targetState)

        } else {

            // weight(1f) gives this box whatever height of the 240 dp column is left after the
            // switcher panel below it.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                val c = Alignment.Center

                // Modes with no branch here leave the box empty while the switcher is still shown.
                when (state.mainControlMode) {
                    MainControlMode.LAYOUTS ->
                        LayoutsPanel(Modifier.align(c), state) { vm.selectTemplate(it) }

                    // The trim callback packs start and end into one Pair for setVideoTrimValues.
                    // The two clip-mode lambdas switch between the SPEED and CROP sub-views.
                    MainControlMode.CROP ->
                        CropPanel(
                            state,
                            timelineState,
                            progresState,
                            { start, end -> vm.setVideoTrimValues(start to end) },
                            vm::reverseVideo,
                            vm::incrementTrimDuration,
                            vm::decrementTrimDuration,
                            { vm.setVideoClipMode(VideoClipMode.SPEED) },
                            { vm.setVideoClipMode(VideoClipMode.CROP) },
                            vm::setSpeedMultiplier,
                        )

                    // Add-text passes null to onTextClicked, which marks a new label rather than
                    // an edit of the active one.
                    MainControlMode.ADDING ->
                        AddPanel(
                            Modifier.fillMaxSize(),
                            { onTextClicked(null) },
                            onStickerClicked,
                            onGiphyClicked,
                            onLogoClicked,
                            onWatermarkClicked,
                            onBrushClick,
                        )

                    MainControlMode.STYLE ->
                        StyleControlPanel(
                            Modifier.padding(vertical = 4.dp),
                            state.videoState,
                            state.styleState,
                            state.layoutState,
                            vm::setRepeatCount,
                            vm::setSpacing,
                            vm::setBlurRadius,
                            vm::setCanvasColor,
                            vm::setCanvasBackgroundUrl,
                            vm::setRatio,
                            vm::setInterpolator,
                        )

                    MainControlMode.MUSIC -> {
                        // This collection exists only while the MUSIC branch is composed, so trim
                        // values are observed only when this panel is shown.
                        val songTrimValues by vm.songTrimValues.collectAsState()

                        MusicControlPanel(
                            Modifier.fillMaxSize(),
                            currentSong,
                            songTrimValues,
                            songProgress,
                            vm::setSongTrimValues,
                            vm::getSongFile,
                            vm::setCurrentSong
                        )
                    }

                    else -> {}
                }
            }

            MainControlSwitchPanel(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                state.mainControlMode, vm::selectMainControlMode
            )
        }
    }
}
