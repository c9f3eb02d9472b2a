/*
 * Drag callback for the custom slider. For each drag event it adds the horizontal delta to the
 * shared width state, converts that width into a fraction of the pointer area, reports the
 * fraction and consumes the change.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CustomSliderDragChange(
  private val onValueChanged: (Float) -> Unit,
  private val pointerScope: PointerInputScope,
  private val width: MutableState<Float>,
) : (PointerInputChange, Offset) -> Unit {
  override fun invoke(change: PointerInputChange, offset: Offset) {
    setSliderWidth(state = width, width = getSliderWidth(state = width) + offset.x)
    // The stored width is not clamped, only this copy: on a 200 px area a stored 230 becomes 200,
    // giving 1.0, and a stored -15 becomes 0, giving 0.0.
    val fraction = getSliderWidth(state = width)
      .coerceAtMost(maximumValue = pointerScope.size.width.toFloat())
      .coerceAtLeast(minimumValue = 0f) / pointerScope.size.width
    onValueChanged(fraction)
    change.consume()
  }
}
