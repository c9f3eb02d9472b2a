/*
 * Text layout callback that keeps shrinking the font size on each overflowing layout and marks the
 * text ready to draw once a layout fits the width.
 */
package com.garlero.elementsedit.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

internal class ToolButtonTextLayoutContent(
    private val size: MutableState<TextUnit>,
    private val readyToDraw: MutableState<Boolean>
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Each size change triggers a new layout and another callback, for example 20sp, then
        // 18sp, then 16.2sp.
        if (textLayoutResult.didOverflowWidth) {
            // Shrink the text by 10% until it fits the width
            size.value = size.value * 0.9f
        } else {
            readyToDraw.value = true
        }
    }

}
