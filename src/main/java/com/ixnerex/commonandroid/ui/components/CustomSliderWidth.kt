package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState

/** The touch x that the custom slider's gesture handlers share. */
internal fun getSliderWidth(state: MutableState<Float>): Float = state.value

/**
 * Writing the state recomposes everything that reads it.
 */
internal fun setSliderWidth(state: MutableState<Float>, width: Float) {
  state.value = width
}
