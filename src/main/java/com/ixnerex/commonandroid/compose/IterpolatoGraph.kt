/*
 * Draws the points held in an InterpolatoGraphState as a stroked path, and previews it with a
 * slider that feeds values into that state. InterpolatoGraph builds the path in a drawWithCache
 * block, copies it into a platform path, scales it to the drawing size and converts it back for
 * Compose drawing. In the preview, one slider drag forms one run of calls to the state: start,
 * then addValue, then finish. A button maps the trim slider fractions onto the state's duration to
 * request a clipped path.
 */
package com.ixnerex.commonandroid.compose

import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.ui.components.video.TrimSliderFrame
import kotlin.ranges.coerceAtLeast

private const val TAG = "IterpolatoGraph"

/**
 * Keeps one state instance across recompositions of the calling composable.
 */
@Composable
fun rememberInterpolatoGraphState() = remember { InterpolatoGraphState() }

@Composable
fun InterpolatoGraph(
    modifier: Modifier = Modifier,
    state: InterpolatoGraphState = rememberInterpolatoGraphState(),
    backGroundColor: Color = MaterialTheme.colors.surface,
    graphColor: Color = MaterialTheme.colors.onBackground,
    lineWidth: Float = 8f,

) {
    // Spacer draws nothing of its own, so what appears comes only from this modifier. The cached
    // block reruns when the size or state it reads changes, and onDrawBehind reuses its result on
    // each frame.
    Spacer(modifier = modifier.drawWithCache {
        val path = InterpolatoGraphState.buildPath(state.points)
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val androidPath = android.graphics.Path()
        androidPath.set(path)
        // Stretch the path horizontally over the available width and scale it to the height
        val matrix = Matrix()
        // For the x scale, a width of 300 with bounds 600 wide gives 0.5, while bounds narrower
        // than 5 count as 5, so a width of 2 gives 60 and a zero width never divides. For the y
        // scale, a height of 80 gives 79.2, so a point at y 1 lands just above the bottom edge.
        matrix.setScale(
            size.width / bounds.width().coerceAtLeast(5f),
            size.height * 0.99f
        )
        androidPath.transform(matrix)
        val composePath = androidPath.asComposePath()
        val dur = state.duration.value
        val time = state.upTime.value
        val str = "duration: $dur up time is $time"
        onDrawBehind {
            drawRect(backGroundColor)
            drawPath(
                composePath,
                graphColor,
                style = Stroke(
                    lineWidth,
                    cap = StrokeCap.Round
                )
            )
        }
    })
}

@PreviewPixel
@Composable
fun InterpolatoGraphPreview() {
    val state = rememberInterpolatoGraphState()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val progress = remember { mutableStateOf(0.5f) }
        val startMove = remember { mutableStateOf(false) }
        val leftSlider = remember { mutableStateOf(0.2f) }
        val rightSlider = remember { mutableStateOf(0.6f) }
        TrimSliderFrame(
            Modifier,
            leftSlider,
            rightSlider,
            false,
            true
        ) {
            InterpolatoGraph(modifier = Modifier.size(300.dp, 80.dp), state = state)
        }
        Slider(value = progress.value, onValueChange = { p ->
            if (!startMove.value) {
                startMove.value = true
                state.start(p)
            } else {
                state.addValue(p)
            }
            progress.value = p
        }, onValueChangeFinished = {
            Log.d(TAG, "InterpolatoGraphPreview: finished")
            state.finish()
            startMove.value = false
        })
        // Fractions times duration are truncated to Int, so 0.2 and 0.6 of a duration of 1000 give
        // the range 200..600.
        Button(onClick = {
            val left = leftSlider.value * state.duration.value
            val right = rightSlider.value * state.duration.value
            state.getClipPath(IntRange(left.toInt(), right.toInt()))
        }){
            Text("get partial speed path")
        }
    }
}
