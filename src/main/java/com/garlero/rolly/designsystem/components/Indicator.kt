/*
 * Draws an animated "thinking" indicator made of three dots. A coroutine bumps a counter every 200
 * ms. The counter rotates three theme colors across the dots, and each dot's color eases toward
 * its new target over 200 ms. The dots are painted inside a fixed 20×10 dp spacer.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garlero.rolly.designsystem.PreviewPixel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun ThinkingIndicator(
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // Only this counter's value modulo 3 matters, because it picks the color index for each
        // dot.
        var thinkIteration by remember { mutableStateOf(0) }
        // Shift the color cycle by one step every 200 ms.
        LaunchedEffect(Unit) {
            while (isActive) {
                thinkIteration += 1
                delay(200)
            }
        }
        val colors = arrayOf(
            MaterialTheme.colorScheme.onBackground,
            MaterialTheme.colorScheme.onPrimaryContainer,
            MaterialTheme.colorScheme.primary
        )

        // Remembered so that all three color animations share one 200 ms tween, which matches the
        // counter's step time.
        val animSpec = remember {
            tween<Color>(
                durationMillis = 200
            )
        }

        // Trace of the rotation: at 0 the dots get f=onBackground, s=onPrimaryContainer and
        // t=primary; at 1 they get f=onPrimaryContainer, s=primary and t=onBackground. Since t is
        // the left dot and f the right one, each color moves one dot rightward per step.
        val fColor by animateColorAsState(
            colors[thinkIteration % 3],
            animationSpec = animSpec,
            label = "fColor"
        )
        val sColor by animateColorAsState(
            colors[(thinkIteration + 1) % 3],
            animationSpec = animSpec,
            label = "sColor"
        )
        val tColor by animateColorAsState(
            colors[(thinkIteration + 2) % 3],
            animationSpec = animSpec,
            label = "tColor"
        )

        val drawModifier = Modifier
            .size(20.dp, 10.dp)
            .drawWithCache {
                // With a 20 dp width, radius is 5 dp and space is 2.5 dp. The centers then fall at
                // x = 2.5, 10 and 17.5 dp, and y is 5 dp.
                val radius = size.width / 4f
                val space = radius / 2f
                // The colors are read only in this draw lambda, so each animation frame redraws
                // without recomputing radius and space.
                onDrawBehind {
                    drawCircle(
                        color = tColor,
                        radius = radius / 3f,
                        center = Offset(
                            x = (radius + space) * 0f + radius / 2f,
                            y = size.height / 2f
                        )
                    )
                    // The middle dot is larger, with a 2.5 dp radius against about 1.67 dp for the
                    // outer two.
                    drawCircle(
                        color = sColor,
                        radius = radius / 2f,
                        center = Offset(
                            x = (radius + space) * 1f + radius / 2,
                            y = size.height / 2f
                        )
                    )
                    drawCircle(
                        color = fColor,
                        radius = radius / 3f,
                        center = Offset(
                            x = (radius + space) * 2f + radius / 2f,
                            y = size.height / 2f
                        )
                    )
                }
            }

        Spacer(
            modifier = drawModifier
        )
    }
}

@PreviewPixel
@Composable
fun ThinkingIndicatorPreview() {
    Surface {
        ThinkingIndicator()
    }
}
