package com.garlero.images.ui

import android.net.Uri
import androidx.compose.runtime.Composable

/**
 * Shared no-op Uri content; the argument is ignored and nothing is drawn.
 */
internal object `ComposableSingletons$UnsplashKt` {
  /** Content for a Uri that renders nothing. */
  val `lambda-1`: @Composable (Uri) -> Unit = {
  }
}
