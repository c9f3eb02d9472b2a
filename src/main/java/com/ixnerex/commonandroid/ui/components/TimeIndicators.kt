/*
 * Shows a time range as three small rounded labels for start, duration and end seconds, with the
 * middle duration label filled with the primary colour and the other two with the surface colour.
 * TimeIndicatorsRow fixes the order and spacing, and TimeIndicator does the formatting and
 * styling.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.compose.PreviewPixel

@Composable
fun TimeIndicatorsRow(
    modifier: Modifier = Modifier,
    startPositionSeconds: Float,
    endPositionSeconds: Float,
    durationSeconds: Float
) {
	Row(
		horizontalArrangement = Arrangement.spacedBy(8.dp),
		verticalAlignment = Alignment.Top
	) {
		// The caller's modifier is applied to each of the three indicators, not to the Row, so any
		// size or padding it carries is repeated per label.
		TimeIndicator(modifier = modifier, seconds = startPositionSeconds)
		TimeIndicator(modifier = modifier, seconds = durationSeconds, active = true)
		TimeIndicator(modifier = modifier, seconds = endPositionSeconds)
	}
}

@Composable
fun TimeIndicator(
	modifier: Modifier = Modifier,
	seconds: Float,
	active: Boolean = false
) {
	// Keeps one decimal place using the default locale, e.g. 10f shows as "10.0" and 2.34f as
	// "2.3".
	val text = "%.1f".format(seconds)
	// Clipping before the background gives the fill rounded corners, and the padding comes after
	// the background so the fill surrounds the text.
	Text(
		text, modifier = modifier
			.clip(RoundedCornerShape(12.dp))
			.background(if (active) MaterialTheme.colors.primary else MaterialTheme.colors.surface)
			.padding(horizontal = 6.dp, vertical = 2.dp),
		style = MaterialTheme.typography.body2.copy(fontSize = 12.sp)
	)
}

@PreviewPixel
@Composable
fun TimeIndicatorsRowPreview() {
	TimeIndicatorsRow(
		startPositionSeconds = 0f,
		endPositionSeconds = 10f,
		durationSeconds = 10f
	)
}
