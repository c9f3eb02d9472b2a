package com.garlero.images.ui

import android.net.Uri
import androidx.compose.runtime.Composable

/**
 * Both lambdas ignore their Uri argument and emit nothing, filling Uri content slots as shared
 * no-ops.
 */
internal object `ComposableSingletons$PexelsKt` {
  /** Content for a Uri that renders nothing. */
  val `lambda-1`: @Composable (Uri) -> Unit = {
  }

  /** Content for a Uri that renders nothing. */
  val `lambda-2`: @Composable (Uri) -> Unit = {
  }
}
