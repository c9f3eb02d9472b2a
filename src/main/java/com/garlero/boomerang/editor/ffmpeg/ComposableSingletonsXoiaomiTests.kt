/*
 * Holds a single composable lambda, run in a RowScope, that draws one fixed text label.
 */
package com.garlero.boomerang.editor.ffmpeg

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(text = "Click me")
}
