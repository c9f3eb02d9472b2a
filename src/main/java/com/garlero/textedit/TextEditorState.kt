/*
 * Holds the editor's visibility as Compose state. show, hide and setVisibility all write the one
 * value, and readers of visibleState recompose when it changes.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class TextEditorState {
    internal val _visibleState: MutableState<Boolean> = mutableStateOf(false)
    val visibleState: State<Boolean> = _visibleState

    fun setVisibility(visible: Boolean) {
        _visibleState.value = visible
    }

    fun show() {
        _visibleState.value = true
    }

    fun hide() {
        _visibleState.value = false
    }
}
