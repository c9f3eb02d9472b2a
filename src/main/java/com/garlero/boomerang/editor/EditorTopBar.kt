package com.garlero.boomerang.editor

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.apphudbuy.billingVm
import com.garlero.engine.paint.compose.DoodleState
import com.garlero.textedit.TextEditorState
import com.ixnerex.localize.R

/**
 * The editor's top bar: [TopAppBarContent] over the screen's plain values.
 */
@Composable
internal fun EditorTopBar(
    textState: TextEditorState,
    doodleState: DoodleState,
    doodleActive: Boolean,
    exitDialogOn: MutableState<Boolean>,
    onSaveToMedia: () -> Unit,
    vm: BoomerangEditorVM,
    uiState: EditorUIState,
) {
    // Wrapped in State so lambdas that TopAppBarContent remembers once still read the current
    // doodle flag and UI state.
    TopAppBarContent(
        textState,
        doodleState,
        rememberUpdatedState(doodleActive),
        exitDialogOn,
        onSaveToMedia,
        vm,
        rememberUpdatedState(uiState)
    )
}

/** No title while the text editor is open; it has its own header. */
@Composable
internal fun TopAppBarTitle(textState: TextEditorState) {
    if (!textState.visibleState.value) {
        Text(stringResource(R.string.btn_edit))
    }
}

/**
 * Close opens the exit dialog; while doodling the bar offers undo and done (which hands the drawing
 * to the view model) instead.
 */
@Composable
internal fun TopAppBarNavigationContent(
    textState: TextEditorState,
    doodleState: DoodleState,
    isDoodleActive: State<Boolean>,
    showExitDialog: MutableState<Boolean>,
) {
    // The text editor has its own controls, so no navigation button shows while it is open.
    if (textState.visibleState.value) return
    if (isDoodleActive.value) {
        // The editor destination's own view model
        val vm: BoomerangEditorVM = hiltViewModel()
        Row {
            IconButton(onClick = StopDoodleDrawingAction(doodleState, vm), content = ComposableSingletons.closeButtonImage)
            IconButton(onClick = { doodleState.undo() }, enabled = doodleState.hasUndoState.value, content = ComposableSingletons.undoIcon)
        }
    } else {
        IconButton(onClick = { showExitDialog.value = true }, content = ComposableSingletons.closeButtonImage)
    }
}

internal suspend fun hideExitDialog(exitDialogOn: MutableState<Boolean>) {
    exitDialogOn.value = false
}

/** Wipes the drawing; doodle mode goes on. */
internal class ClearAllDoodleAction(private val doodleState: DoodleState) : () -> Unit {
    override fun invoke() {
        doodleState.clear()
    }
}

/**
 * Starts the render for the user as the billing says (an unpaid user also gets the free file) and
 * goes to the rendering screen; nothing happens while the clip is still being reversed.
 */
@Composable
internal fun RenderAction(onRender: () -> Unit, vm: BoomerangEditorVM, uiState: State<EditorUIState>): () -> Unit {
    val isUserPremium by billingVm().userPremium.collectAsState()
    // The remembered lambda is not keyed on premium, so it reads the status through this State. A
    // purchase made later still counts.
    val premium = rememberUpdatedState(isUserPremium)
    return remember(onRender, vm, uiState) {
        {
            // While the clip is being reversed, a tap does nothing at all: no render starts and
            // onRender is not called.
            if (!uiState.value.videoState.videoReverseInProgress) {
                vm.startRendering(premium.value)
                onRender()
            }
        }
    }
}
