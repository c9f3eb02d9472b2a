/*
 * Holds two composable lambdas, each created once, that draw the undo icon and close image from
 * shared drawables for reuse as slot content.
 */
package com.garlero.boomerang.editor

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garlero.resources.R

internal object ComposableSingletons {
  val undoIcon: @Composable () -> Unit = {
      Icon(painter = painterResource(id = R.drawable.ic_undo), contentDescription = "undo")
  }
  
  /**
   * Uses Image rather than Icon, so the close drawable gets no content-colour tint.
   */
  val closeButtonImage: @Composable () -> Unit = {
      Image(painter = painterResource(id = R.drawable.ic_close), contentDescription = "close Btn")
  }
}
