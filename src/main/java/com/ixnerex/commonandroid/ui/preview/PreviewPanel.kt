package com.ixnerex.commonandroid.ui.preview

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/** A surface to show a panel on in previews. */
@Composable
fun PreviewPanel(content: @Composable () -> Unit) {
    // Surface puts the theme's surface colour behind the content.
    Surface(content = content)
}
