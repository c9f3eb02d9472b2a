/*
 * Holds two shared composable lambdas: the first draws AddPanel, the second places that same
 * lambda inside a Material Surface.
 */
package com.garlero.boomerang.editor.controls

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAddPanelKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    AddPanel()
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
      Surface(content = lambda1)
  }
}
