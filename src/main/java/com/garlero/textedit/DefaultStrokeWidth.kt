/*
 * Sets stroke width to 2 only when the color is non-zero and the width is still 0.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import com.garlero.engine.model.GradientColor

internal fun applyDefaultStrokeWidth(
    color: GradientColor,
    strokeWidthState: MutableState<Float>,
) {
    if (color.color != 0 && strokeWidthState.value == 0f) {
        strokeWidthState.value = 2f
    }
}
