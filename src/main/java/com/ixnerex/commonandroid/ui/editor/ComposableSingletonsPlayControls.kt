/*
 * Composable lambdas render ReelyPlayControls at 48 dp height, either alone or inside a Surface,
 * and create their own state so they need no caller input.
 */
package com.ixnerex.commonandroid.ui.editor

import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Animation starts enabled at progress 0f, and remember keeps both states across recompositions.
 */
val playControlsPreview: @Composable () -> Unit = {
      ReelyPlayControls(
            modifier = Modifier.height(48.dp),
            animateState = remember { mutableStateOf(true) },
            animationProgressState = remember { mutableStateOf(0f) })
}

/**
 * This Surface comes from the Material package, not Material 3.
 */
val playSurfacePreview: @Composable () -> Unit = {
      Surface {
            playControlsPreview()
      }
}
