/*
 * Draws a layers icon with a round badge in its top-right corner that shows the given layer count,
 * plus a design-time preview. The Box stacks the icon and the badge text, with the badge aligned
 * to the top end over the icon.
 */
package com.garlero.elementsedit.layers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.elementsedit.R

/**
 * Рисует кнопку слоёв со счётчиком
 *
 * @param layersCount - количество слоёв, показываемое на счётчике
 */
@Composable
fun LayersButton(
    modifier: Modifier = Modifier,
    layersCount: Int = 0
) {
    // Box overlays its children, so the badge Text is drawn on top of the icon rather than beside
    // it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The 12dp padding enlarges the icon's area, leaving the corner space that the badge's 4dp
        // inset overlaps.
        Icon(
            painter = painterResource(id = R.drawable.ic_layer),
            contentDescription = null,
            modifier = Modifier.padding(12.dp),
            tint = MaterialTheme.colors.onBackground
        )
        // отображаем общее количество слоёв
        val layerCounterModifier = Modifier
            .align(Alignment.TopEnd)
            .padding(4.dp)
            .height(20.dp)
            .widthIn(min = 20.dp)
            .background(MaterialTheme.colors.primary, CircleShape)
            .padding(horizontal = 2.dp)
        // The 20sp line height matches the 20dp badge height, which centres the digits vertically;
        // a single digit stays in a 20dp circle, while longer counts widen the badge into a pill.
        Text(
            text = layersCount.toString(),
            modifier = layerCounterModifier,
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

/**
 * Uses a two-digit count so the preview shows the widened badge.
 */
@Composable
@Preview
private fun PreviewButton() {
    LayersButton(
        layersCount = 10
    )
}
