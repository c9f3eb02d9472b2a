/*
 * Drag-start handler that stores the touch-down x as the slider width.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class CustomSliderDragStart(private val width: MutableState<Float>) : (Offset) -> Unit {
  override fun invoke(offset: Offset) {
    setSliderWidth(state = width, width = offset.x)
  }
}
