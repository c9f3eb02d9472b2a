/*
 * Wraps caller content in a Box and lays 16dp gradient strips over its top and/or bottom edges,
 * fading the content into the theme's background color. The content is emitted first and the
 * strips after it in the same Box, so the strips are drawn above the content.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Both edges are faded by default; pass false for top or bottom to leave that edge plain.
 */
@Composable
fun BoxWithVerticalShadow(
    modifier: Modifier = Modifier,
    top: Boolean = true,
    bottom: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    Box(modifier = modifier) {
        // Emitted before the Spacers so that they paint on top of it rather than underneath.
        content()
        // The gradient reaches full background color at 0.5, so the lower 8dp of the 16dp strip is
        // solid and only the upper 8dp fades.
        if (bottom) {
            // Draw bottom shadow:
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.5f to MaterialTheme.colorScheme.background
                        )
                    )
            )
        }

        // This strip fades from solid background at its top to transparent across its full 16dp
        // height.
        if (top) {
            // Draw top shadow:
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        Brush.verticalGradient(
                            0f to MaterialTheme.colorScheme.background,
                            1f to Color.Transparent,
                        )
                    )
            )
        }
    }
}
