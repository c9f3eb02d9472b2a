/*
 * Keeps three shared composable lambdas: two draw the minus and plus icons tinted with the theme's
 * onSurface color, and the third builds a CropPanel from fixed sample state.
 */
package com.garlero.boomerang.editor.controls

import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.garlero.boomerang.editor.EditorUIState
import com.garlero.boomerang.editor.VideoState
import com.ixnerex.commonandroid.ui.components.video.VideoTimelineState

internal object ComposableSingletonsCropPanelKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.Remove, "remove", tint = MaterialTheme.colorScheme.onSurface)
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
      Icon(Icons.Filled.Add, "Add",tint = MaterialTheme.colorScheme.onSurface)
  }

  @JvmField
  val lambda3: @Composable () -> Unit = {
      val uiState = EditorUIState(VideoState(true, Uri.EMPTY))
      val timelineState = VideoTimelineState()
      val crop = remember {
          mutableStateOf<Float>(0.2F)
      }
      CropPanel(state = uiState, videoTimelineState = timelineState, progresState = crop, setVideoTrimValues = { _, _ -> },
          onApply = {}, onIncrement = {}, onDecrement = {})
  }
}
