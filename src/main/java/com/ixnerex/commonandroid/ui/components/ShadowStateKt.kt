/*
 * Keeps one ShadowState per call site across recompositions, created on first composition.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberShadowState() = remember {
    ShadowState()
}
