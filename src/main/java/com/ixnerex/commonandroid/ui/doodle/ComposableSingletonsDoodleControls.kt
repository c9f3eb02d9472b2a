/*
 * Composable lambdas render DoodleControls with fixed inputs and two no-op callbacks, either alone
 * or inside a Material 3 Surface.
 */
package com.ixnerex.commonandroid.ui.doodle

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garlero.engine.paint.compose.rememberDoodleState

/**
 * The doodle state is created through remember, so it persists across recompositions.
 */
val doodleControlsPreview: @Composable () -> Unit = {
      DoodleControls(
            Modifier,
            rememberDoodleState(1080f, 1920f),
            {},
            {})
}

val doodleSurfacePreview: @Composable () -> Unit = {
      Surface {
            doodleControlsPreview()
      }
}
