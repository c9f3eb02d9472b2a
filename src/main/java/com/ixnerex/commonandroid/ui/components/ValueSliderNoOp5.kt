/*
 * Callback that takes the slider value and does nothing.
 */
package com.ixnerex.commonandroid.ui.components

internal object ValueSliderNoOp5 : (Float) -> Unit {
  override fun invoke(float: Float) {
  }
}
