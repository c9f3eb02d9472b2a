/*
 * Listens for presses on the slider, so a single touch jumps the value to that spot.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class CustomSliderTapDetector(
  private val pointerScope: PointerInputScope,
  private val onValueChanged: (Float) -> Unit,
  private val width: MutableState<Float>,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Only onPress is given, so it runs on each touch-down, before the tap finishes.
   */
  override suspend fun invoke(scope: CoroutineScope) = pointerScope.detectTapGestures(
    onPress = CustomSliderPressScope(
      onValueChanged = onValueChanged,
      pointerScope = pointerScope,
      width = width
    )
  )
}
