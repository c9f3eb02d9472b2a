/*
 * Callback that sets the shared parameter mode to BORDER when invoked.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState

private class SelectBorderMode(private val mode: MutableState<ParamMode>) : () -> Unit {
  override fun invoke() {
    mode.value = ParamMode.BORDER
  }
}
