/*
 * Draws a centered row of four aspect-ratio tiles, each with an icon and a title, and reports taps
 * through a callback. StyleRatios holds no state: it marks a tile as selected when its ratio
 * equals selectedRatio and sends the tapped ratio to onRatioChanged. The highlight only moves once
 * the caller passes the new value back in. RatioItem draws a single tile and its label. A preview
 * shows the row in the app theme with the square ratio selected.
 */
package com.garlero.boomerang.editor.controls.style

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.boomerang.editor.model.BoomerangRatio
import com.garlero.boomerang.ui.theme.BoomerangTheme
import com.garlero.boomerang.ui.theme.components.boomerangComponentBackground
import com.ixnerex.commonandroid.compose.PreviewPixel

@Composable
fun StyleRatios(
    modifier: Modifier = Modifier,
    selectedRatio: BoomerangRatio,
    onRatioChanged: (ratio: BoomerangRatio) -> Unit = {}
) {
    // The tiles differ in height, so bottom alignment keeps all the labels on one line.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = 16.dp,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Source order sets the left-to-right order. If selectedRatio is none of these four
        // values, no tile is highlighted.
        RatioItem(
            ratio = BoomerangRatio.RATIO_16_9,
            isSelected = selectedRatio == BoomerangRatio.RATIO_16_9,
            onClick = { onRatioChanged(BoomerangRatio.RATIO_16_9) },
        )
        RatioItem(
            ratio = BoomerangRatio.RATIO_3_4,
            isSelected = selectedRatio == BoomerangRatio.RATIO_3_4,
            onClick = { onRatioChanged(BoomerangRatio.RATIO_3_4) },
        )
        RatioItem(
            ratio = BoomerangRatio.RATIO_1_1,
            isSelected = selectedRatio == BoomerangRatio.RATIO_1_1,
            onClick = { onRatioChanged(BoomerangRatio.RATIO_1_1) },
        )
        RatioItem(
            ratio = BoomerangRatio.RATIO_9_16,
            isSelected = selectedRatio == BoomerangRatio.RATIO_9_16,
            onClick = { onRatioChanged(BoomerangRatio.RATIO_9_16) },
        )
    }
}

@Composable
fun RatioItem(
    ratio: BoomerangRatio,
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom,
    ) {
        // The width is fixed and aspectRatio sets the height to 45dp divided by ratio.ratio, so a
        // value of 0.5 gives a 90dp-tall tile.
        Box(
            modifier = Modifier
                .width(45.dp)
                .aspectRatio(ratio.ratio)
                .boomerangComponentBackground(6.dp)
                .then(
                    if (isSelected) {
                        // Only the selected tile gets this border; unselected tiles add an empty
                        // Modifier, which leaves the chain unchanged.
                        Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))
                    } else {
                        Modifier
                    }
                )
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon has no content description, so the Text below carries the ratio's name.
            Icon(
                painter = painterResource(ratio.icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = Color.White,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The label turns the primary color along with the border, so selection shows in two
        // places.
        Text(
            text = ratio.title,
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontSize = 11.sp
        )
    }
}

@Composable
@PreviewPixel
fun StyleRatiosPreview() {
    BoomerangTheme {
        // Without an onRatioChanged callback, taps in the preview do nothing.
        StyleRatios(
            selectedRatio = BoomerangRatio.RATIO_1_1
        )
    }
}
