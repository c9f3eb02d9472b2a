/*
 * Runs Compose transform-gesture detection in the given pointer scope and hands each pan, zoom and
 * rotation event to a listener that rewrites the shared matrix state; detect suspends while
 * detection runs.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class VideoPlayerTexturedGestureDetector(
    private val pointerScope: PointerInputScope,
    private val matrixState: MutableState<Matrix>
) {
    suspend fun detect() = pointerScope.detectTransformGestures(
        onGesture = VideoPlayerTexturedTransformListener(matrixState)
    )
}
