/*
 * Draws the content of an open-in-editor menu row as an icon, an 8 dp gap and the localized label,
 * emitted in that order inside the caller's RowScope.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.R
import com.ixnerex.localize.R as LocalizeR

internal object ComposableSingletonsImageActionDropDownMenuKt2 {
  @Composable
  fun invoke(
    scope: RowScope
  ) {
    Icon(
      painterResource(R.drawable.ic_open_in_editor),
      "icon edit"
    )
    // The fixed width gap separates icon and text; the scope argument is unused, so placement
    // depends entirely on the calling Row.
    Spacer(Modifier.width(8.dp))
    Text(stringResource(LocalizeR.string.open_in_editor))
  }
}
