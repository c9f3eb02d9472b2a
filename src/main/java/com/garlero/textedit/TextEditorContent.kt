/*
 * Hosts caller content in a top-start Box and overlays TextEditScreen on it while the remembered
 * TextEditorState is visible. The content lambda gets the same Hilt view model and state, so it
 * opens the editor through that state.
 */
package com.garlero.textedit

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.engine.scene.text.StageLabel

@Composable
fun rememberTextEditorState(): TextEditorState {
    // remember keeps one instance across recompositions; leaving the composition drops it, so
    // visibility starts hidden again.
    return remember { TextEditorState() }
}

@Composable
fun TextEditorContent(
    modifier: Modifier = Modifier,
    onElementReady: (StageLabel, Int?) -> Unit,
    content: @Composable (TextEditVM, TextEditorState) -> Unit
) {
    val textEditVM: TextEditVM = hiltViewModel()
    val state = rememberTextEditorState()
    val icon = textEditVM.icon.collectAsState()

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        content(textEditVM, state)
        if (state._visibleState.value) {
            // The icon value is read when the callback fires, not when this composes, and the
            // editor then hides itself.
            TextEditScreen(
                vm = textEditVM,
                onClose = { state.setVisibility(false) },
                isUserPremium = false,
                onElementReady = { label ->
                    onElementReady(label, icon.value)
                    state.setVisibility(false)
                }
            )
        }
    }
}
