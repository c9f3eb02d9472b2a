/*
 * Starts gesture detection as a child coroutine: launchGestures is an extension on CoroutineScope,
 * so it must be called inside a scope, and it returns the Job that runs the detector.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VideoPlayerTexturedGestureLauncher(
    private val pointerScope: PointerInputScope,
    private val matrixState: MutableState<Matrix>
) {
    fun CoroutineScope.launchGestures() = launch {
        VideoPlayerTexturedGestureDetector(pointerScope, matrixState).detect()
    }
}
