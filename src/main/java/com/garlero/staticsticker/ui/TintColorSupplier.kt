/*
 * Supplies the current color from a ColorState, reading it anew on each call instead of capturing
 * it once.
 */
package com.garlero.staticsticker.ui

import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.ColorState

internal class TintColorSupplier(
    private val tintColorState: ColorState,
) : () -> GradientColor {
    override fun invoke(): GradientColor = tintColorState.color
}
