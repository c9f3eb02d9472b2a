/*
 * Draws the content of a copy-to-clipboard menu row as an icon, an 8 dp gap and the localized
 * label, emitted in that order inside the caller's RowScope.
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

internal object ComposableSingletonsImageActionDropDownMenuKt1 {
  @Composable
  fun invoke(
    scope: RowScope
  ) {
    Icon(
      painterResource(R.drawable.ic_copy_to_clipboard),
      "icon copy"
    )
    // The gap keeps the label off the icon; the scope parameter is never read, so alignment comes
    // from the Row that invokes this.
    Spacer(Modifier.width(8.dp))
    Text(stringResource(LocalizeR.string.copy_to_clipboard))
  }
}
