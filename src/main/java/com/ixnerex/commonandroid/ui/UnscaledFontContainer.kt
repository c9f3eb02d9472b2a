package com.ixnerex.commonandroid.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/** Lays out content with a font scale of 1, so the system font size doesn't break fixed layouts. */
@Composable
fun UnscaledFontContainer(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // Density is kept, so dp sizes are unchanged; only sp text ignores the user's font scale.
    CompositionLocalProvider(LocalDensity provides Density(density.density, fontScale = 1f), content = content)
}
