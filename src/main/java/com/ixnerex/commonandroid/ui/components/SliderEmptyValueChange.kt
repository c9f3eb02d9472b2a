/*
 * Value callback that ignores the new value it receives.
 */
package com.ixnerex.commonandroid.ui.components

internal object SliderEmptyValueChange : (Float) -> Unit {
  override fun invoke(value: Float) = Unit
}
