/*
 * Holds two composable lambdas: one draws StyleRatios with 16:9 selected, the other shows it
 * inside a Material 3 Surface.
 */
package com.garlero.boomerang.editor.controls.style

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.garlero.boomerang.editor.model.BoomerangRatio

internal object `ComposableSingletons$StyleRatioKt` {
  internal val lambda_1: @Composable () -> Unit = {
    StyleRatios(selectedRatio = BoomerangRatio.RATIO_16_9)
  }
  /**
   * Reads lambda_1 during object initialization, so it must stay declared after lambda_1.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Surface(content = lambda_1)
  }
}
