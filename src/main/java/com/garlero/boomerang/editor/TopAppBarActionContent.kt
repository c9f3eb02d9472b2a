/*
 * Draws the top bar's trailing action, which depends on the editor mode. Nothing is shown while
 * the text editor is visible. In doodle mode a "Clear all" text button appears; otherwise a
 * gradient pill with an arrow icon starts rendering. Reading the State values here makes the
 * composable recompose when they change.
 */
package com.garlero.boomerang.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.garlero.engine.paint.compose.DoodleState
import com.garlero.resources.R
import com.garlero.textedit.TextEditorState

@Composable
internal fun RowScope.TopAppBarActionContent(
    textState: TextEditorState,
    doodleState: DoodleState,
    isDoodleActive: State<Boolean>,
    onRender: () -> Unit,
    vm: BoomerangEditorVM,
    stateDelegate: State<EditorUIState>
) {
    val state = textState
    val doodle = doodleState
    val active = isDoodleActive
    val render = onRender
    val viewModel = vm
    val uiState = stateDelegate
    // The text editor's visibility comes first: while it is open, neither action is drawn,
    // whatever the doodle mode.
    if (!state.visibleState.value) {
        if (active.value) {
            // The button is clickable and fully opaque only when the doodle has undo history;
            // otherwise it ignores taps and is drawn at the disabled alpha.
            Text(
                "Clear all", modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(enabled = doodle.hasUndoState.value, onClick = ClearAllDoodleAction(doodle))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onPrimary.copy(
                    alpha = if (!doodle.hasUndoState.value) ContentAlpha.disabled else 1f
                )
            )
        } else {
            // The render button is a 48 by 32 dp gradient pill. Its click runs RenderAction with
            // the render callback, the view model and the UI state.
            Box(
                Modifier
                    .padding(end = 8.dp)
                    .size(48.dp, 32.dp)
                    .clip(RoundedCornerShape(26.dp))
                    .boomerangGradientBackground()
                    .clickable(
                        onClick = RenderAction(render, viewModel, uiState)
                    )
            ) {
                Icon(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "",
                )
            }
        }
    }
}
