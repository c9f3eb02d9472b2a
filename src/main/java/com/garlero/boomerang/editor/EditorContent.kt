/*
 * Lays out the editor as a column, with the preview above and the controls below, and drops the
 * controls while doodle drawing is active. Each add-panel callback is an action object built from
 * the choosers and view models passed in. Each is kept with remember, so EditorControls gets the
 * same instance until its keys change. The watermark dialog instead starts a new job in the given
 * scope on every click.
 */
package com.garlero.boomerang.editor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.garlero.chooselogo.compose.LogoChooser
import com.garlero.engine.paint.compose.DoodleState
import com.garlero.staticsticker.ui.StickerChooser
import com.garlero.textedit.TextEditVM
import com.garlero.textedit.TextEditorState
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetData
import com.ixnerex.commonandroid.ui.components.video.VideoTimelineState
import com.ixnerex.fontly.FontsVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The editor body: the preview above the controls, whose add panel is joined here to the text
 * editor, the sticker and logo choosers, the social tag sheet and the doodle. While doodling only
 * the preview shows.
 */
@Composable
internal fun EditorContent(
    sheetData: BottomSheetData,
    segmentAnimateValue: MutableState<Float>,
    vm: BoomerangEditorVM,
    doodleState: DoodleState,
    doodleDrawingActive: Boolean,
    videoTimelineState: VideoTimelineState,
    snackbarHostState: SnackbarHostState,
    onGiphyClicked: () -> Unit,
    uiState: EditorUIState,
    songProgress: MutableFloatState,
    scope: CoroutineScope,
    fontsVM: FontsVM,
    textVM: TextEditVM,
    textState: TextEditorState,
    stickerChooser: StickerChooser,
    logoChooser: LogoChooser,
    navController: NavController,
    watermarkDialogTitle: String,
) {
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the preview the column height left after the controls are measured.
        // When the controls are absent, it fills the whole column.
        EditorPreview(Modifier.fillMaxWidth().weight(1f), uiState, segmentAnimateValue, vm, doodleDrawingActive, doodleState)
        // While drawing, the controls leave the composition entirely, so the preview takes the
        // full height.
        if (!doodleDrawingActive) {
            // songProgress is read as a float here, so this content recomposes each time it
            // changes. The text handler is remembered on vm, textVM and textState only, so a new
            // scope or fontsVM on its own keeps the earlier handler.
            EditorControls(
                state = uiState,
                timelineState = videoTimelineState,
                progresState = segmentAnimateValue,
                songProgress = songProgress.floatValue,
                vm = vm,
                snackbarHostState = snackbarHostState,
                onTextClicked = remember(vm, textVM, textState) { TargetLabelHandler(scope, fontsVM, textVM, vm, textState) },
                onGiphyClicked = onGiphyClicked,
                onStickerClicked = remember(stickerChooser, vm) { SelectStickerAction(stickerChooser, vm) },
                onLogoClicked = remember(logoChooser, navController, vm) { ChooseLogoAction(logoChooser, navController, vm) },
                onWatermarkClicked = {
                    scope.launch { WatermarkDialogJob(sheetData, watermarkDialogTitle, scope, fontsVM, textState, textVM).run() }
                },
                onBrushClick = vm::startDoodleDrawing,
            )
        }
    }
}
