/*
 * Keeps one CanvasState per call site across recompositions.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberCanvasState(): CanvasState {
    return remember { CanvasState() }
}
