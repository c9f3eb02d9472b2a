/*
 * Holds one composable lambda with a ColumnScope receiver that emits nothing when invoked.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$StickersListKt` {
  internal var lambda_1: @Composable ColumnScope.() -> Unit =
      {  }
}
