/*
 * Runs drag detection for the slider, sharing one width state between the start and move handlers.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class CustomSliderDragDetector(
  private val pointerScope: PointerInputScope,
  private val width: MutableState<Float>,
  private val onValueChanged: (Float) -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    pointerScope.extendedTouchPadding
    // The start handler records the touch-down x, and each later move adds its delta to that
    // value; this call suspends, handling drags again and again.
    pointerScope.detectDragGestures(
      onDragStart = CustomSliderDragStart(width = width),
      onDrag = CustomSliderDragChange(
        onValueChanged = onValueChanged,
        pointerScope = pointerScope,
        width = width
      )
    )
  }
}
