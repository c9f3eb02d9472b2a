/*
 * Entry point for the gesture chain: inside a pointer input scope it opens a coroutine scope and
 * launches detection, and it suspends until that launched job ends.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.coroutineScope

internal class VideoPlayerTexturedGestureScope(
    private val matrixState: MutableState<Matrix>
) {
    suspend fun PointerInputScope.gestureScope() = coroutineScope {
        VideoPlayerTexturedGestureLauncher(this@gestureScope, matrixState).run { launchGestures() }
    }
}
