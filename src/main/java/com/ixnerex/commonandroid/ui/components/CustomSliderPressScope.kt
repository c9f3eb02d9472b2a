/*
 * Press handler that moves the slider straight to the touched x and reports the matching fraction
 * of the pointer area, clamped to the range 0 to 1.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CustomSliderPressScope(
  private val onValueChanged: (Float) -> Unit,
  private val pointerScope: PointerInputScope,
  private val width: MutableState<Float>,
) : suspend (PressGestureScope, Offset) -> Unit {
  override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
    setSliderWidth(state = width, width = offset.x)
    // A press at x = 50 on a 200 px area gives 0.25, and a press past the right edge gives 1.0.
    val fraction = getSliderWidth(state = width)
      .coerceAtMost(maximumValue = pointerScope.size.width.toFloat())
      .coerceAtLeast(minimumValue = 0f) / pointerScope.size.width
    onValueChanged(fraction)
  }
}
