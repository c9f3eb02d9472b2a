/*
 * Holds reusable composable lambdas for a sticker screen: two tab labels and an empty-state
 * placeholder for favourites. Each lives in an internal var on a single object, so callers share
 * one instance and any code in the module can replace it.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.resources.R as ResourcesR
import com.ixnerex.commonandroid.ui.components.OptionsTab
import com.ixnerex.localize.R

object `ComposableSingletons$StickersKt` {
  /**
   * The RowScope receiver means only a row-scoped caller can invoke this tab label.
   */
  internal var lambda_1: @Composable RowScope.() -> Unit =
      { OptionsTab(stringResource(R.string.tab_stickers)) }
  /**
   * Same as lambda_1 but labelled with the favourites string.
   */
  internal var lambda_2: @Composable RowScope.() -> Unit =
      { OptionsTab(stringResource(R.string.tab_favourites)) }
  // Placeholder shown when there are no favourite stickers
  internal var lambda_3: @Composable () -> Unit =
      {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // In the full-size centred column, the icon, title and subtitle stack with 16 dp, then 4 dp,
      // gaps, so the title sits closer to the subtitle than to the icon.
      Icon(painterResource(ResourcesR.drawable.ic_favourite_empty),
          contentDescription = "ic_template_fav_inactive", modifier = Modifier.size(50.dp), tint =
          MaterialTheme.colors.primary)
      Spacer(Modifier.height(16.dp))
      // Title and subtitle share weight and centring and differ only in size, 17 sp against 13 sp.
      Text(text = stringResource(com.ixnerex.localize.R.string.favourite_sticker_title), fontSize =
          17.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
      Spacer(Modifier.height(4.dp))
      Text(text = stringResource(com.ixnerex.localize.R.string.favourite_sticker_subtitle),
          fontSize = 13.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
    }
  }
}
