/*
 * Shows a full-width titled slider for a spacing value between the given minimum and a fixed
 * maximum of 200. Each change goes to the caller's callback.
 */
package com.garlero.boomerang.editor.controls.style

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled

@PreviewPixel
@Composable
fun StyleSpacing(spacingValue: Float = 0f, minValue: Float = 0f, onSpacingChanged: (Float) -> Unit = {}) {
    // Only the lower bound comes from the caller. The upper bound always stays at 200.
    GoodSliderTitled(modifier = Modifier.fillMaxWidth(), minValue = minValue, maxValue = 200f, cellPrice = 1f, currentValue = spacingValue, title = "Spacing", onChanged = onSpacingChanged)
}
