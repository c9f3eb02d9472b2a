/*
 * Builds the boomerang editor screen from the state flows of BoomerangEditorVM. It plays the
 * chosen song, reports the playback position into songProgress for EditorContent, and wraps the
 * top bar and editor content in TextEditorContent. While a video reversal runs, the editor is
 * replaced by a progress screen. A system back press only opens the exit dialog. Saving from that
 * dialog stores the project, then exports it to the media store, and closes the screen only if the
 * export succeeds.
 */
package com.garlero.boomerang.editor

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.ui.theme.components.BoomerangProgressScreen
import com.garlero.chooselogo.compose.rememberLogoChooser
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.compose.PlayWhenVisible
import com.garlero.music.ui.player.MusicPlayerVM
import com.garlero.staticsticker.ui.rememberStickerChooser
import com.garlero.textedit.TextEditorContent
import com.ixnerex.commonandroid.compose.LocalNavController
import com.ixnerex.commonandroid.ui.ExitEditorDialog
import com.ixnerex.commonandroid.ui.bottomsheet.m2.LocalBottomSheetData
import com.ixnerex.commonandroid.ui.components.video.LoadVideoFramesInState
import com.ixnerex.commonandroid.ui.components.video.rememberVideoTimelineState
import com.ixnerex.fontly.FontsVM
import com.ixnerex.localize.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun BoomerangEditorScreen(
    onRender: () -> Unit,
    vm: BoomerangEditorVM,
    snackbarHostState: SnackbarHostState,
    onGiphyClicked: () -> Unit = {},
    onClose: () -> Unit = {},
) {

    // Used here only by the exit dialog's save action, to persist the project.
    val projectVM: BoomerangProjectsVM = hiltViewModel()
    val sheetData = LocalBottomSheetData.current
    val watermarkDialogTitle = stringResource(id = R.string.tool_mode_watermark)
    val scope = rememberCoroutineScope()
    val stickerChooser = rememberStickerChooser()
    val logoChooser = rememberLogoChooser()
    val fontsVM: FontsVM = hiltViewModel<FontsVM>()
    val navController = LocalNavController.current
    val uiState by vm.uiStateFlow.collectAsState()
    val videoTimelineState = rememberVideoTimelineState()
    // Timeline frames start loading only once a source video uri exists.
    uiState.videoState.sourceVideoUri?.let { uri -> LoadVideoFramesInState(state = videoTimelineState, uri = uri) }
    // Starts at 0f and is kept across recompositions; only EditorContent reads or changes it.
    val segmentAnimateValue = remember { mutableStateOf(0f) }
    val currentSong by vm.currentSong.collectAsState()
    val trimValues by vm.songTrimValues.collectAsState()
    // Written by the song position callback below and read by EditorContent, so playback progress
    // reaches the editor panels without passing through the view model.
    val songProgress = remember { mutableFloatStateOf(0f) }

    PlayCurrentSong(
        entity = currentSong,
        trimValues = trimValues,
        onPositionChangedCallback = remember {
            {
                Log.d("MusicControlPanel", "onPositionChangedCallback: $it")
                songProgress.floatValue = it

            }
        })


    val doodleState =
        com.garlero.engine.paint.compose.rememberDoodleState(1080f, 1920f) // default resolution
    val doodleDrawingActive by vm.doodleDrawingActive.collectAsState() // определяет нужно ли рисовать панели редактирования и панель иструментов

    // Shared by ExitEditorDialog, the back handler and EditorTopBar; it stays false until
    // something asks to exit.
    val exitDialogOn = remember { mutableStateOf(false) }

    // Delete closes without saving. Save writes the project first and then exports to the media
    // store. If the export fails, onClose is never called and the editor stays open.
    ExitEditorDialog(exitDialogOn, onDeleteClick = remember(onClose) { { onClose() } }, onSaveClick = {
        scope.launch {
            // The project is kept too (Room row and thumbnail), to be opened again from the list.
            projectVM.saveProject(vm.getProjectForSaving())
            vm.saveToMediaStore().onSuccess {
                // onClose runs on the main dispatcher whatever thread saveToMediaStore resumed on.
                withContext(Dispatchers.Main) { onClose() }
            }
        }
    })

    // Always enabled, so back never leaves the editor directly; it only shows the exit dialog.
    BackHandler(enabled = true) {
        scope.launch {
            exitDialogOn.value = true
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The two checks on videoReverseInProgress are complementary, so exactly one of the editor
        // or the progress screen is shown.
        if (uiState.videoState.videoReverseInProgress.not()) {
            // In onElementReady, a non-null stage adds a watermark for it. setStageLabel runs when
            // stage is null, and also if addWatermark's result is null. After either branch, the
            // active target is shown again.
            TextEditorContent(
                modifier = Modifier.fillMaxSize(),
                 onElementReady = { values, stage ->
                    stage?.let { vm.addWatermark(it, values) } ?: vm.setStageLabel(values)
                    vm.showActiveTarget()
                }
            ) { textVM, textState ->

                Scaffold(modifier = Modifier.systemBarsPadding(),
                    contentWindowInsets = WindowInsets(0, 0, 0, 0), topBar = {

                        EditorTopBar(textState, doodleState, doodleDrawingActive, exitDialogOn, onSaveToMedia = onRender, vm = vm, uiState = uiState)
                    }) {

                    // Arguments are positional, so their order must match EditorContent's
                    // parameter list exactly.
                    EditorContent(
                        sheetData,
                        segmentAnimateValue,
                        vm,
                        doodleState,
                        doodleDrawingActive,
                        videoTimelineState,
                        snackbarHostState,
                        onGiphyClicked,
                        uiState,
                        songProgress,
                        scope,
                        fontsVM,
                        textVM,
                        textState,
                        stickerChooser,
                        logoChooser,
                        navController,
                        watermarkDialogTitle
                    )
                }
            }
        }

        if (uiState.videoState.videoReverseInProgress) {
            BoomerangProgressScreen(
                modifier = Modifier.fillMaxSize(),
                percent = (uiState.videoState.videoReverseProgress * 100f).toInt(),
                title = stringResource(id = R.string.reversing_video)
            )
        }
    }

}


/**
 * Pushes the trim range to MusicPlayerVM and plays the song while visible; in inspection mode it
 * does nothing and requests no view model.
 */
@Composable
private fun PlayCurrentSong(
    entity: SongEntity? = null,
    trimValues: List<Float> = emptyList(),
    onPositionChangedCallback: (Float) -> Unit = {},
) {

    if (LocalInspectionMode.current.not()) {
        val musicVM = hiltViewModel<MusicPlayerVM>()

        // Re-runs whenever the trim list changes and uses its first and last entries as start and
        // end. For [10, 35, 80] that is 10 to 80; an empty list gives 0 to 100.
        LaunchedEffect(trimValues) {
            musicVM.setStartEndValues(
                trimValues.firstOrNull() ?: 0f,
                trimValues.lastOrNull() ?: 100f
            )
        }
        // With no song selected nothing plays, but the trim range is still sent.
        entity?.let {
            PlayWhenVisible(
                songEntity = it,
                onPositionChangedCallback
            )
        }
    }


}
