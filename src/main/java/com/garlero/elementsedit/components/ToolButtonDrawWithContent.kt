/*
 * Draw callback that skips drawing the content until readyToDraw is true, the flag that
 * ToolButtonTextLayoutContent sets once the text fits.
 */
package com.garlero.elementsedit.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class ToolButtonDrawWithContent(
    private val readyToDraw: MutableState<Boolean>
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawWithContent: ContentDrawScope) {
        // Reading the flag during drawing makes Compose redraw when it changes.
        if (readyToDraw.value) drawWithContent.drawContent()
    }

}
