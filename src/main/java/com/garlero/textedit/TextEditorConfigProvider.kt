/*
 * Builds a new TextEditorConfig from the current values of five editor states each time it is
 * invoked, so the result reflects edits made up to that call.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState

internal class TextEditorConfigProvider(
    private val textSizeState: MutableState<Float>,
    private val letterSpacingState: MutableState<Float>,
    private val lineSpacingState: MutableState<Int>,
    private val strokeWidthState: MutableState<Float>,
    private val typefacePathState: MutableState<String>,
) : Function0<TextEditorConfig> {

    override fun invoke(): TextEditorConfig {
        // Arguments are positional, so their order must match the constructor's parameter order.
        return TextEditorConfig(
            textSizeState.value,
            letterSpacingState.value,
            lineSpacingState.value,
            strokeWidthState.value,
            typefacePathState.value,
        )
    }
}
