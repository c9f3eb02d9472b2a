/*
 * Holds one reusable composable lambda that draws the search drawable as a black icon, padded 19
 * dp at start and 10 dp at end, with an empty content description.
 */
package com.garlero.rolly.designsystem

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.resources.R

internal object ComposableSingletons_SearchInputKt {
  val searchIcon: @Composable () -> Unit =
    @Composable {
      Icon(painter = painterResource(id = R.drawable.ic_search), contentDescription = "", modifier = Modifier.padding(start = 19.dp, end = 10.dp), tint = Color.Black)}
}
