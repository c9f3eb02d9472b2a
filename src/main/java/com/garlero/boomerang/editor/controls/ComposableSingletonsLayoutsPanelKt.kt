/*
 * Holds one shared composable lambda that draws LayoutsPanel with a default-constructed
 * EditorUIState.
 */
package com.garlero.boomerang.editor.controls

import androidx.compose.runtime.Composable
import com.garlero.boomerang.editor.EditorUIState

internal object ComposableSingletonsLayoutsPanelKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
      LayoutsPanel(editorState = EditorUIState())
  }
}
