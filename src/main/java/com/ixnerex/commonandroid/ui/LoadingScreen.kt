/*
 * Draws a full-screen loading state. A centred column holds a progress indicator, which is either
 * caller-supplied or a default circle, then an optional percentage headline and a subtitle, both
 * picked by LoadingType. An optional cancel slot sits in the outer Box. A negative percent means
 * progress is unknown: the default circle spins indefinitely and the headline is left out.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixnerex.localize.R

/**
 * Any negative percent means indeterminate. Otherwise percent is both the headline's format
 * argument and, divided by 100, the default ring fill. contentColor reads the theme at call time.
 */
@Composable
fun LoadingScreen(
    percent: Int = -1,
    customProgressAnimation: (@Composable ColumnScope.(progress: Int) -> Unit)? = null,
    cancelButton: (@Composable BoxScope.() -> Unit)? = null,
    loadingType: LoadingType = LoadingType.RENDERING,
    contentColor: Color = MaterialTheme.colorScheme.onBackground
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A custom animation fully replaces the default one and gets percent as is, negative
            // values included, so it must handle the indeterminate case itself.
            if (customProgressAnimation != null) {
                customProgressAnimation.invoke(this, percent)
            } else {
                // The track uses contentColor at 20% alpha, so it stays faint but matches the text
                // colour.
                DefProgressIndicator(
                    percent = percent,
                    trackColor = contentColor.copy(alpha = 0.2f)
                )
            }

            Spacer(Modifier.height(32.dp))

            // The percentage headline appears only when progress is known, that is, when percent
            // is zero or more.
            if (percent >= 0) {
                Text(
                    text = stringResource(
                        when (loadingType) {
                            LoadingType.RENDERING -> {
                                R.string.rendering_android
                            }

                            LoadingType.DOWNLOADING_MEDIA -> {
                                R.string.loading_android
                            }
                        },
                        percent
                    ),
                    color = contentColor,
                    style = MaterialTheme.typography.headlineSmall
                )
                // This gap is added only together with the headline, so without a headline the
                // subtitle sits right under the 32dp spacer.
                Spacer(Modifier.height(8.dp))
            }
            // The subtitle is always shown, whether progress is known or not.
            Text(
                text = stringResource(
                    when (loadingType) {
                        LoadingType.RENDERING -> {
                            R.string.progress
                        }

                        LoadingType.DOWNLOADING_MEDIA -> {
                            R.string.loading_subtitle
                        }
                    }
                ),
                color = contentColor,
                textAlign = TextAlign.Center
            )
        }

        // The cancel slot is added after the Column, so it draws on top of it and can use BoxScope
        // alignment to place itself.
        cancelButton?.invoke(this)
    }
}

@Composable
private fun DefProgressIndicator(
    percent: Int,
    trackColor: Color
) {
    // With a negative percent, the overload that takes no progress is used, which animates
    // indefinitely.
    if (percent < 0) {
        CircularProgressIndicator(
            modifier = Modifier.size(100.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 8.dp,
            trackColor = trackColor,
            strokeCap = StrokeCap.Round
        )
    } else {
        // The lambda is remembered per percent value. For example, 45 gives 0.45 of the ring.
        val progress = remember(percent) {
            { (percent.toFloat() / 100) }
        }
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier.size(100.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 8.dp,
            trackColor = trackColor,
            strokeCap = StrokeCap.Round
        )
    }
}

@Preview
@Composable
private fun PrevLoadingScreen() {
    // Previews the rendering variant at 10%, with the headline shown.
    LoadingScreen(10)
}
