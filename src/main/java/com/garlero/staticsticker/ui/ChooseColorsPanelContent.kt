/*
 * Wraps the color panel as AnimatedVisibility content: it passes the tint state through, and the
 * panel's hide callback sets showColorsPanel to false, undoing the button content's click.
 */
package com.garlero.staticsticker.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ixnerex.commonandroid.ui.components.ColorState

private class ChooseColorsPanelContent(
    val tintColorState: ColorState,
    val showColorsPanel: MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        ChooseColorsPanel(state = tintColorState, onHideClick = {
            showColorsPanel.value = false
        }
        )
    }
}
