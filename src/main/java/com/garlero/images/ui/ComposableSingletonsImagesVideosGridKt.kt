/*
 * Keeps one composable lambda that draws the search icon in a single object-held value, so every
 * caller reuses that one instance.
 */
package com.garlero.images.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.Black1

/**
 * Created once as an object; the icon is tinted Black1, with 19dp of padding before it and 10dp
 * after it.
 */
internal object `ComposableSingletons$ImagesVideosGridKt` {
  /** Search icon with horizontal padding. */
  val `lambda-1`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_search),
      contentDescription = "",
      modifier = Modifier
        .padding(start = 19.dp, end = 10.dp),
      tint = Black1
    )
  }
}
