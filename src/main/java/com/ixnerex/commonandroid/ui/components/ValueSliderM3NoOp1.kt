/*
 * Callback that takes the slider value and does nothing.
 */
package com.ixnerex.commonandroid.ui.components

internal object ValueSliderM3NoOp1 : (Float) -> Unit {
  override fun invoke(float: Float) {
  }
}
