/*
 * Draws a full-screen loading view with a two-layer progress icon, a localized percentage label,
 * an optional centered title and an optional cancel slot at the bottom. The public composable
 * stacks these in a centered column and passes percent to the private animation. The animation
 * draws a filled drawable over an outline drawable and sizes the filled layer's height to the
 * progress fraction.
 */
package com.garlero.boomerang.ui.theme.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BoomerangProgressScreen(
    modifier: Modifier = Modifier,
    percent: Int = 100,
    title: String? = null,
    cancelButton: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one below share the leftover height equally, so the icon and text
        // stay centered while the cancel button sits at the bottom edge.
        Spacer(Modifier.weight(1f))
        BoomerangLoadingAnimation(
            percent = percent,
        )
        Spacer(Modifier.height(24.dp))
        // percent is the format argument of the localized loading string.
        Text(
            text = stringResource(com.ixnerex.localize.R.string.loading_android, percent),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        // The title and its 12dp gap appear only for a non-null title, so an empty string still
        // adds the gap.
        if (title != null) {
            Spacer(Modifier.height(12.dp))
            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.weight(1f))
        // The slot runs in ColumnScope, so the caller can use column modifiers such as align.
        if (cancelButton != null) {
            cancelButton()
        }
    }
}

@Composable
private fun BoomerangLoadingAnimation(
    percent: Int
) {
    // The box and both images share these sizes so the layers line up.
    val width = 64.dp
    val height = 32.dp
    Box(
        modifier = Modifier
            .size(width, height)
    ) {
        // The later image is drawn on top. At percent 50 it is 32 × 0.5 = 16dp tall, and FillWidth
        // with TopCenter shows the top half of the filled drawable.
        Image(
            painter = painterResource(id = com.garlero.boomerang.lib.R.drawable.ic_rendering_progress),
            contentDescription = null,
            modifier = Modifier.size(width, height),
            alignment = Alignment.TopCenter,
        )
        // Filled overlay grows from the top in proportion to the progress
        Image(
            modifier = Modifier
                .width(width)
                .height(height * (percent / 100f)),
            painter = painterResource(id = com.garlero.boomerang.lib.R.drawable.ic_rendering_progress_filled),
            contentDescription = null,
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth,
        )
    }
}
