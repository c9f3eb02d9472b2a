package com.ixnerex.commonandroid.ui.components

/** Default value factory for LocalSliderAppearance. */
internal object DefaultSliderAppearance : () -> SliderAppearance {
  /**
   * Builds a new default SliderAppearance on every call.
   */
  override fun invoke(): SliderAppearance = SliderAppearance()
}
