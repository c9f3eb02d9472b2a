/*
 * Renders a trial timeline as four icon-and-text rows, each pairing a caller-supplied icon with a
 * title and subtitle string resource. TimeLine passes one icon per row into DayItem, and marks the
 * second row as selected. DayItem builds a row modifier that adds a rounded border only when
 * selected, then lays the icon beside a column of title and subtitle. The preview shows one
 * DayItem with its default arguments.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.localize.R

@Composable
fun TimeLine(icons: Array<Int>) {
    // Only an array of exactly four icons renders anything; with any other size nothing is
    // emitted. Icons map by index to the rows in order.
    if (icons.size == 4) {
        // The rows are emitted with no container of their own, so how they stack depends on the
        // caller's layout.
        DayItem(
            iconResId = icons[0],
            title = stringResource(R.string.iap_install_title),
            subtitle = stringResource(R.string.iap_install_text),
            accentColor = MaterialTheme.colors.primary
        )
        // This is the only selected row, so it alone gets the border and centred alignment.
        DayItem(
            iconResId = icons[1],
            title = stringResource(R.string.iap_today_title),
            subtitle = stringResource(R.string.iap_today_text),
            selected = true,
            accentColor = MaterialTheme.colors.primary
        )
        // The extra 18dp of top spacing pushes this row's text down relative to its icon.
        DayItem(
            iconResId = icons[2],
            title = stringResource(R.string.iap_day1_title),
            subtitle = stringResource(R.string.iap_day1_text),
            textTopSpacing = 18.dp,
            accentColor = MaterialTheme.colors.primary
        )
        DayItem(
            iconResId = icons[3],
            title = stringResource(R.string.iap_day3_title),
            subtitle = stringResource(R.string.iap_day3_text),
            accentColor = MaterialTheme.colors.primary
        )
    }
}

@Composable
private fun DayItem(
    @DrawableRes iconResId: Int = com.ixnerex.commonandroid.R.drawable.ic_instagram_monochrome,
    title: String = "Day 3",
    subtitle: String = "Only if you don’t cancel the trial, you will be charged",
    selected: Boolean = false,
    textTopSpacing: Dp = 0.dp,
    accentColor: Color = MaterialTheme.colors.primary
) {
    var modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    // the selected day is framed with a rounded border
    if (selected) modifier = modifier.then(
        Modifier
            .border(1.dp, accentColor, RoundedCornerShape(50.dp))
            .clip(RoundedCornerShape(50.dp))
            .padding(vertical = 16.dp)
    )
    modifier = modifier.padding(horizontal = 16.dp)
    Row(
        modifier = modifier,
        verticalAlignment = if (selected) Alignment.CenterVertically else Alignment.Top,
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = "",
            modifier = Modifier.padding(end = 18.dp)
        )
        Column {
            // With the default of 0dp this spacer adds no height.
            Spacer(Modifier.height(textTopSpacing))
            Text(
                text = title,
                color = MaterialTheme.colors.onBackground,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = subtitle,
                color = MaterialTheme.colors.onBackground,
                fontSize = 15.sp
            )
        }
    }
}

/**
 * Previews a single DayItem with its defaults, not the full four-row timeline.
 */
@PreviewPixel
@Composable
private fun TimeLinePreview() {
    MaterialTheme {
        DayItem()
    }
}
