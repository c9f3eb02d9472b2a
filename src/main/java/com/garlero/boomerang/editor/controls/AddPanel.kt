/*
 * Lays out a horizontal row of six labelled tool buttons for adding content in the editor, and
 * passes each button's click to a callback supplied by the caller.
 */
package com.garlero.boomerang.editor.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.garlero.boomerang.ui.theme.BoomerangTheme
import com.garlero.elementsedit.components.BoomerangToolButton
import com.garlero.resources.R

/**
 * Every callback defaults to an empty lambda, so callers can wire only the actions they support,
 * and the other buttons do nothing when tapped.
 */
@Composable
fun AddPanel(
    modifier: Modifier = Modifier,
    onTextClicked: () -> Unit = {},
    onStickerClicked: () -> Unit = {},
    onGiphyClicked: () -> Unit = {},
    onLogoClicked: () -> Unit = {},
    onWatermarkClicked: () -> Unit = {},
    onBrushClick: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BoomerangToolButton(
            label = "Text",
            iconRes = R.drawable.ic_text
        ) { onTextClicked() }

        // The Brush icon comes from the elementsedit module's R, while the other icons use
        // com.garlero.resources.R.
        BoomerangToolButton(
            label = "Brush",
            iconRes = com.garlero.elementsedit.R.drawable.ic_toolbar_brush
        ) { onBrushClick() }

        BoomerangToolButton(
            label = "Stickers",
            iconRes = R.drawable.ic_sticker
        ) { onStickerClicked() }

        BoomerangToolButton(
            label = "Giphy",
            iconRes = R.drawable.ic_giphy
        ) { onGiphyClicked() }

        BoomerangToolButton(
            label = "Logo",
            iconRes = R.drawable.ic_logo
        ) { onLogoClicked() }

        BoomerangToolButton(
            label = "Watermark",
            iconRes = R.drawable.ic_watermark
        ) { onWatermarkClicked() }
    }
}

/**
 * Renders this preview in both the light and the dark theme.
 */
@PreviewLightDark
@Composable
fun AddPanelPreview() {
    BoomerangTheme {
    }
}
