package com.ixnerex.commonandroid.ui.components.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class TrimSliderState {

    /**
     * Indicates the current active handle being dragged by the user.
     */
    enum class Handle { LEFT, RIGHT, CENTER, NONE }

    /**
     * Writable only inside the module; other callers observe the active handle through
     * activeHandle.
     */
    internal val _activeHandle: MutableState<Handle> = mutableStateOf(Handle.NONE)
    val activeHandle: State<Handle> = _activeHandle
}
