/*
 * Exposes the stroke color state as a getter that returns its current gradient color each time it
 * is called.
 */
package com.garlero.textedit

import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.ColorState

internal class StrokeColorGetter(
    private val strokeColorState: ColorState,
) : Function0<GradientColor> {

    override fun invoke(): GradientColor = strokeColorState.color
}
