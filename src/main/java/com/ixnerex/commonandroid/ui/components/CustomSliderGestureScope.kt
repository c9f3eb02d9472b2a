/*
 * Starts the slider's tap and drag detectors side by side, both writing the same width state and
 * reporting through the same callback.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CustomSliderGestureScope(
  private val pointerScope: PointerInputScope,
  private val onValueChanged: (Float) -> Unit,
  private val width: MutableState<Float>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Each detector suspends while it keeps listening, so each one needs its own coroutine; if run
    // in sequence, the second would never start.
    scope.launch(
      block = CustomSliderTapDetector(
        pointerScope = pointerScope,
        onValueChanged = onValueChanged,
        width = width,
      )
    )
    scope.launch(
      block = CustomSliderDragDetector(
        pointerScope = pointerScope,
        width = width,
        onValueChanged = onValueChanged
      )
    )
  }
}
