/*
 * Shows a round record button that, when tapped, counts down for countSeconds seconds and only
 * then calls onClick. The tap launches a coroutine that writes the countdown digits into txt. The
 * startedCount state is shared by the click handler, the drawing code and the label. While it is
 * true, further taps are ignored, the filled inner dot is hidden and the digit is shown.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun RecordButton(
    innerColor: Color = MaterialTheme.colors.primary,
    outCircleColor: Color = MaterialTheme.colors.onSurface,
    countSeconds: Int = 3,
    onClick: () -> Unit = {}
) {
    // The scope is tied to this composition, so a countdown still running when the button leaves
    // the screen is cancelled.
    val coScope = rememberCoroutineScope()
    var txt by remember { mutableStateOf("") }
    var startedCount by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(64.dp)
            .clickable {
                // Ignores taps while a countdown is already running, so onClick cannot be queued
                // twice.
                if (startedCount) return@clickable
                startedCount = true
                coScope.launch {
                    // Count down one second at a time before firing the click
                    repeat(countSeconds) {
                        // With countSeconds = 3, this shows 3, 2, then 1, each for one second, and
                        // onClick runs about three seconds after the tap. A zero or negative count
                        // calls onClick at once.
                        txt = (countSeconds - it).toString()
                        delay(1000)
                    }
                    onClick()
                    // Resets the flag so the button can be pressed again and the inner dot
                    // returns.
                    startedCount = false
                }
            },
    ) {
        Spacer(
            Modifier
                .size(64.dp)
                .drawWithCache {
                    val center = Offset(size.width / 2, size.height / 2)
                    // At 64.dp the half-size is 32.dp, giving an inner radius of about 17.6.dp and
                    // an outer radius of 30.4.dp.
                    val innerRadius = size.minDimension / 2 * 0.55f
                    val outRadius = size.minDimension / 2 * 0.95f
                    // startedCount is read in the cache block, so a change to it rebuilds the
                    // cache and updates the dot.
                    val showInner = !startedCount
                    onDrawWithContent {
                        if (showInner) {
                            drawCircle(
                                color = innerColor,
                                radius = innerRadius,
                                center = center,
                            )
                        }
                        drawCircle(
                            color = outCircleColor,
                            radius = outRadius,
                            center = center,
                            style = Stroke(3.dp.toPx())
                        )
                    }
                }
        )
        if (startedCount) {
            Text(
                text = txt,
                modifier = Modifier
                    .align(Alignment.Center),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h5
            )
        }
    }
}

/**
 * Previews the button with its default colours and a three-second count.
 */
@PreviewPixel
@Composable
fun RecordButtonPreview() {
    RecordButton()
}
