/*
 * Wraps the color-chooser button so it can be passed as AnimatedVisibility content, which takes an
 * AnimatedVisibilityScope. Clicking the 54 dp circular button sets the showColorsPanel flag to
 * true; ChooseColorsPanelContent sets the same kind of flag back to false.
 */
package com.garlero.staticsticker.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.ui.components.ColorState

private class ChooseColorsButtonContent(
    val tintColorState: ColorState,
    val showColorsPanel: MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Because clip comes before clickable, the click ripple stays inside the circle instead of
        // filling the square.
        ChooseColorsButton(
            Modifier
                .size(54.dp)
                .clip(CircleShape)
                .clickable { showColorsPanel.value = true },
            tintColorState
        )
    }
}
