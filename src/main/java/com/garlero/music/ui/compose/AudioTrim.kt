/*
 * Shows an audio file's waveform inside a trim slider so the user can mark a start and end
 * fraction of the track. AudioTrim hosts TrimSliderFrame, hands it the caller's left and right
 * progress states, and places AudioWave as its content. AudioWave wraps the Android AudioWaveView
 * and passes it the file's raw bytes when its update block runs. The preview passes a null file,
 * so no waveform data is set and only the 0.2 to 0.8 selection frame is drawn.
 */
package com.garlero.music.ui.compose

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixnerex.commonandroid.ui.components.video.TrimFrameProgressType
import com.ixnerex.commonandroid.ui.components.video.TrimSliderFrame
import java.io.File
import rm.com.audiowave.AudioWaveView

@Composable
fun AudioWave(
    modifier: Modifier = Modifier,
    file: State<File?>,
) {
    // The chunk height is 25dp in pixels at the current density. For example, at density 2.0 this
    // is 50 px, and toInt truncates any fraction.
    val h = with(LocalDensity.current) { 25.dp.toPx().toInt() }
    // The factory builds the view once. The update block reruns when the read file state changes,
    // reading a non-null file whole on the main thread. A null file sets no new data, so the view
    // keeps whatever it last had.
    AndroidView(
        factory = { context ->
            AudioWaveView(context).apply {
                // With zero radius and spacing and 1-px chunk width, the bars sit edge to edge and
                // form a continuous wave.
                chunkRadius = 0
                chunkSpacing = 0
                chunkHeight = h
                chunkWidth = 1
                waveColor = Color.White.toArgb()
            }
        },
        modifier = modifier,
        update = { view ->
            file.value?.let { file ->
                view.setRawData(file.readBytes())
            }

            Log.d(
                "AudioWave",
                "update composable called with file ${file.value}"
            )

        }
    )
}

@Composable
fun AudioTrim(
    modifier: Modifier = Modifier,
    file: State<File?>,
    leftProgress: MutableState<Float>,
    rightProgress: MutableState<Float>,
    lockMode: Boolean = false,
    playProgress: Float = 0f
) {
    Box(
        modifier = modifier,
    ) {
        // The progress values are passed as mutable states, which lets the frame change the
        // caller's selection directly rather than through callbacks.
        TrimSliderFrame(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(1f),
            leftProgressState = leftProgress,
            rightProgressState = rightProgress,
            lockedMode = lockMode,
            activeLineProgress = playProgress,
            progressType = TrimFrameProgressType.Fill,
        ) {
            AudioWave(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                file = file
            )
        }
    }
}

@Composable
@Preview
fun AudioWavePreview() {
    val file = remember {
        mutableStateOf(null as File?)
    }
    val leftProgress = remember {
        mutableStateOf(0.2f)
    }
    val rightProgress = remember {
        mutableStateOf(0.8f)
    }
    AudioTrim(
        file = file,
        leftProgress = leftProgress,
        rightProgress = rightProgress,
        playProgress = 0.2f
    )
}
