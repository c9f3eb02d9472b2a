/*
 * Draws two round icon buttons in the top corners of the enclosing Box: close at the start corner,
 * apply at the end corner. Both share the same padding, 36 dp size and white icon, and take their
 * background colors from LocalTextEditorColors.
 */
package com.garlero.textedit.editui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.garlero.textedit.R
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.ui.components.TopCircleButton

/**
 * Must be called inside a Box, since align comes from BoxScope; onClose and onApply are passed
 * straight to the buttons' onClick.
 */
@Composable
fun BoxScope.topCircleButtons(
    keyboardController: SoftwareKeyboardController?,
    onClose: () -> Unit,
    onApply: () -> Unit
) {
    // Padding comes before size, so the 36 dp button sits 16 dp in from the side and 20 dp down
    // from the top.
    TopCircleButton(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .size(36.dp),
        iconResId = R.drawable.ic_close,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalTextEditorColors.current.closeButtonBackgroundColor
        ),
        contentColor = Color.White,
        onClick = onClose
    )

    TopCircleButton(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .size(36.dp),
        iconResId = R.drawable.ic_tick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalTextEditorColors.current.applyButtonBackgroundColor
        ),
        contentColor = Color.White,
        onClick = onApply
    )
}
