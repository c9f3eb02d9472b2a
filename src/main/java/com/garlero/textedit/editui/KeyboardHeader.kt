/*
 * Draws a full-width row of three tabs that choose the editor header mode. The choice is held in a
 * MutableState owned by the caller, which reads the chosen HeaderMode from it. Picking the
 * keyboard tab also calls showClick, and picking fonts or style calls hideClick.
 */
package com.garlero.textedit.editui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.ui.components.TabButton
import com.ixnerex.localize.R

/**
 * The state is written before the callback runs, so showClick and hideClick see the new mode; both
 * callbacks default to doing nothing.
 */
@Composable
fun KeyboardHeader(
    modifier: Modifier = Modifier,
    state: MutableState<HeaderMode>,
    showClick: () -> Unit = {},
    hideClick: () -> Unit = {}
) {
    // The background colour is read from LocalTextEditorColors, so it follows whatever editor
    // colours the composition provides.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = LocalTextEditorColors.current.configBackgroundColor),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // Each tab has weight 1f, so the three share the width equally: on a 360dp row each is
        // 120dp. Icons come from this module's R and labels from the imported R.
        TabButton(
            modifier = Modifier.weight(1f),
            icon = com.garlero.textedit.R.drawable.ic_keyboard,
            selected = state.value == HeaderMode.KEYBOARD,
            text = stringResource(id = R.string.tab_keyboard),
            onClick = {
                state.value = HeaderMode.KEYBOARD
                showClick()
            },
        )
        // Tapping a tab that is already selected still rewrites the state and calls its callback
        // again.
        TabButton(
            modifier = Modifier.weight(1f),
            icon = com.garlero.textedit.R.drawable.ic_fonts,
            selected = state.value == HeaderMode.FONTS,
            text = stringResource(id = R.string.tab_fonts),
            onClick = {
                state.value = HeaderMode.FONTS
                hideClick()
            },
        )
        // Style behaves like fonts, so only the keyboard tab leads to showClick.
        TabButton(
            modifier = Modifier.weight(1f),
            icon = com.garlero.textedit.R.drawable.ic_tab_style,
            selected = state.value == HeaderMode.STYLE,
            text = stringResource(id = R.string.tab_style),
            onClick = {
                state.value = HeaderMode.STYLE
                hideClick()
            },
        )
    }
}
