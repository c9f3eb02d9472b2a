/*
 * Builds the editor's Material 3 top app bar by passing the shared text and doodle states to three
 * slot composables. These are a title, a navigation area that also gets the exit-dialog flag, and
 * the trailing actions that also get the render callback, view model and UI state.
 */
package com.garlero.boomerang.editor

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.garlero.engine.paint.compose.DoodleState
import com.garlero.textedit.TextEditorState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopAppBarContent(
    textState: TextEditorState,
    doodleState: DoodleState,
    isDoodleActive: State<Boolean>,
    showExitDialog: MutableState<Boolean>,
    onRender: () -> Unit,
    vm: BoomerangEditorVM,
    stateDelegate: State<EditorUIState>
) {
    // The transparent container color lets whatever lies behind the bar show through instead of a
    // filled surface.
    TopAppBar(
        title = { TopAppBarTitle(textState) },
        navigationIcon = {
            TopAppBarNavigationContent(
                textState,
                doodleState,
                isDoodleActive,
                showExitDialog
            )
        },
        actions = {
            TopAppBarActionContent(
                textState,
                doodleState,
                isDoodleActive,
                onRender,
                vm,
                stateDelegate
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        )
    )
}
