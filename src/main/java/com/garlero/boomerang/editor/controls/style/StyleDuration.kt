/*
 * Draws a picker of seven numbered buttons for repeat counts 1 to 7, with a caption below showing
 * the chosen count and a duration value. StyleDuration owns the highlighted choice as local state,
 * seeded from selectedCount. Each DuraionItem only draws itself and forwards taps. A tap updates
 * that state and passes the number to onRepeatCountChanged.
 */
package com.garlero.boomerang.editor.controls.style

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.boomerang.ui.theme.components.boomerangComponentBackground
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.localize.R
import kotlin.math.roundToInt

/**
 * Formats with one decimal in the default locale, so 12f gives "12.0", and some locales use a
 * comma as the separator.
 */
fun Float.formatTime() = "%.1f".format(this)

@PreviewPixel
@Composable
internal fun StyleDuration(
  modifier: Modifier = Modifier,
  videoDuration: Float = 6f,
  selectedCount: Int = 1,
  onRepeatCountChanged: (Int) -> Unit = {}
) {
  // Keying remember on selectedCount resets the highlight whenever the caller passes a new count;
  // otherwise taps persist locally across recompositions.
  var selectedTab by remember(selectedCount) { mutableStateOf(selectedCount) }
  // Local state is set before the callback, so the highlight changes even if the caller ignores
  // the new value.
  val tabClick: (Int) -> Unit = {
    selectedTab = it
    onRepeatCountChanged(it)
  }

  Column(
    modifier = modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The three equal weights share the spare height evenly, placing the buttons and caption at
    // about one third and two thirds.
    Spacer(modifier = Modifier.weight(1f))
    Row(
      horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
      verticalAlignment = Alignment.Top
    ) {
      // The title and the number given to tabClick must match; a selectedCount outside 1 to 7
      // highlights no button.
      DuraionItem(
        title = "1",
        isSelected = selectedTab == 1,
        onClick = { tabClick(1) }
      )
      DuraionItem(
        title = "2",
        isSelected = selectedTab == 2,
        onClick = { tabClick(2) }
      )
      DuraionItem(
        title = "3",
        isSelected = selectedTab == 3,
        onClick = { tabClick(3) }
      )
      DuraionItem(
        title = "4",
        isSelected = selectedTab == 4,
        onClick = { tabClick(4) }
      )
      DuraionItem(
        title = "5",
        isSelected = selectedTab == 5,
        onClick = { tabClick(5) }
      )
      DuraionItem(
        title = "6",
        isSelected = selectedTab == 6,
        onClick = { tabClick(6) }
      )
      DuraionItem(
        title = "7",
        isSelected = selectedTab == 7,
        onClick = { tabClick(7) }
      )
    }
    Spacer(modifier = Modifier.weight(1f))
    // Video duration rounded to one decimal place
    val fmtDuration = (videoDuration * 10).roundToInt() / 10f
    // For example, a videoDuration of 6.04 becomes 60.4, which rounds to 60 and then 6.0.
    Text(
      text = "${stringResource(R.string.repeat_count)} - $selectedTab. " +
              "${stringResource(R.string.tool_mode_duration)} ${(selectedCount * fmtDuration).formatTime()}s",
      color = MaterialTheme.colorScheme.onSurface,
      fontSize = 15.sp
    )
    Spacer(modifier = Modifier.weight(1f))
  }
}

@Composable
fun DuraionItem(
  title: String,
  isSelected: Boolean = false,
  onClick: () -> Unit = {}
) {
  val modifierBg = if (isSelected) {
    // Clipping comes before the gradient so the gradient takes the rounded corners.
    Modifier.clip(RoundedCornerShape(10.dp))
      .boomerangGradientBackground()
  } else {
    Modifier.boomerangComponentBackground(10.dp)
  }
  // Because clickable comes before padding, the whole padded area responds to taps.
  Text(
    text = title,
    modifier = modifierBg
      .clickable { onClick() }
      .padding(
        horizontal = 12.dp,
        vertical = 13.dp
      ),
    color = MaterialTheme.colorScheme.onSurface,
    fontSize = 17.sp
  )
}
