/*
 * Draws the canvas tab as a rounded tab in a lazy list and binds it to a shared mode state: it is
 * highlighted while the mode is CANVAS, and a tap sets that mode.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.ixnerex.commonandroid.ui.components.RoundedTab

internal class CanvasTab(private val mode: MutableState<ParamMode>) {
  @Composable
  operator fun LazyItemScope.invoke() {
    // The highlight is read from the state on each composition and not stored here, so any other
    // write to the same state updates this tab.
    RoundedTab(
      iconResId = R.drawable.ic_tab_canvas,
      title = stringResource(com.ixnerex.localize.R.string.tool_canvas),
      selected = mode.value == ParamMode.CANVAS,
      onClick = { mode.value = ParamMode.CANVAS }
    )
  }
}
