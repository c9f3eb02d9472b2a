package com.ixnerex.templateui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Shared composable lambdas used by the template screen.
 */
internal object ComposableSingletonsTemplateKt {
  // Content of the "remove" dropdown menu item
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(stringResource(com.ixnerex.localize.R.string.remove))
  }

}
