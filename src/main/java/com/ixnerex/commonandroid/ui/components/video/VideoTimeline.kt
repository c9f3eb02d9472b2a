/*
 * Computes a video's duration and draws a horizontal strip of its frames with Compose.
 * VideoTimeLine creates a remembered VideoTimelineState, LoadVideoFramesInState fills it from a
 * background coroutine via FrameLoader, and EngineTimeLinePrepared hands that state to
 * BasicTimeLine for drawing. The state's realFrames and loadedFramesState are shared: loading
 * writes them, and drawing reads them.
 */
package com.ixnerex.commonandroid.ui.components.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

private const val TAG = "VideoTimeline"

/**
 * Returns 0 when uri is null or the duration key is missing. The retriever is released even if
 * setDataSource or the Long parse throws, and that exception still reaches the caller.
 */
fun getVideoDurationMillis(uri: Uri?, context: Context): Long {
    var duration = 0L
    uri?.let {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, it)
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } finally {
            mmr.release()
        }
    }
    Log.d(TAG, "rememberDuration: $duration")
    return duration
}

/**
 * For example, 2500 ms becomes 2.5f seconds.
 */
fun getVideoDurationSeconds(uri: Uri?, context: Context): Float {
    return getVideoDurationMillis(uri, context).toFloat() / 1000
}

@Composable
fun rememberVideoDuration(uri: Uri?, context: Context): State<Float> {
    // Starts at 1f and reruns when uri changes. On an exception the previous value is kept, so a
    // failure on the first load leaves 1f.
    return produceState(1f, uri) {
        value = try {
            getVideoDurationSeconds(uri, context)
        } catch (e: Exception) {
            Log.e(TAG, "rememberVideoDuration: ", e)
            value
        }
    }
}

@Composable
fun BasicTimeLine(
    modifier: Modifier = Modifier,
    loadedFramesState: State<List<Bitmap>>,
    realFrames: Int
) {
    Spacer(
        modifier
            .clip(RectangleShape)
            .drawWithCache {
                // Reading the state inside the cache block lets the cache rebuild when the frame
                // list changes.
                val images = loadedFramesState.value.map { it.asImageBitmap() }
                onDrawBehind {
                    images.forEachIndexed { index, it ->
                        if (!it.asAndroidBitmap().isRecycled) {
                            // Frame i starts at x = width / realFrames * i and is scaled to the
                            // full height, keeping its aspect ratio. With width 700 and realFrames
                            // 7, index 2 lands at x 200. A 160x90 frame at height 100 is drawn 177
                            // wide. Recycled bitmaps are skipped.
                            drawImage(
                                it,
                                dstOffset = IntOffset(
                                    (size.width / realFrames * index).toInt(),
                                    0
                                ),
                                dstSize = IntSize(
                                    (size.height / it.height * it.width).toInt(),
                                    size.height.toInt()
                                )
                            )
                        }
                    }
                }
            }
    )
}

@Composable
fun VideoTimeLine(
    modifier: Modifier = Modifier,
    uri: Uri,
    aspectRatio: Float = 7f,
    clipRange: LongRange? = null,
) {
    val state = rememberVideoTimelineState()
    LoadVideoFramesInState(
        state,
        aspectRatio,
        uri,
        clipRange,
    )
    EngineTimeLinePrepared(modifier, state)
}

@Composable
fun LoadVideoFramesInState(
    state: VideoTimelineState,
    aspectRatio: Float = 7f,
    uri: Uri,
    clipRange: LongRange? = null,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Restarts loading when state.key's value or clipRange changes; a new uri alone does not
    // restart it.
    DisposableEffect(
        state.key.value,
        clipRange
    ) {
        var job: Job? = null
        try {
            val frameLoader = FrameLoader(context, uri, clipRange)
            // Enough frames to cover the strip's width. With aspectRatio 7 and a frameRatio of
            // about 1.78, 7 / 1.78 ≈ 3.94, which rounds up to 4 frames.
            val maxFrames = ceil(aspectRatio / frameLoader.frameRatio).toInt()
            // Set before loading starts, so the drawing spacing is known even while no frames
            // exist yet.
            state.realFrames.value = maxFrames
            job = scope.launch(Dispatchers.IO) {
                // Frames keep loading only while this coroutine is still active
                frameLoader.loadFrames(maxFrames, {
                    state.loadedFramesState.value = it
                }) { isActive }
            }
        } catch (e: Exception) {
            Log.e(TAG, "LoadVideoFramesInState: ", e)
        }
        // Clears the frames, then blocks the calling thread until the old loading coroutine has
        // stopped. This keeps a late callback from writing stale frames after the reset.
        onDispose {
            state.loadedFramesState.value = emptyList()
            runBlocking { job?.cancelAndJoin() }
        }
    }
}

@Composable
fun EngineTimeLinePrepared(
    modifier: Modifier = Modifier,
    state: VideoTimelineState = rememberVideoTimelineState()
) {
    // Reading realFrames.value here makes this recompose when the frame count changes.
    BasicTimeLine(
        modifier,
        state.loadedFramesState,
        state.realFrames.value,
    )
}

@Composable
fun rememberVideoTimelineState(): VideoTimelineState {
    // The same instance survives recompositions, so the loader and the drawer share it.
    val state = remember {
        VideoTimelineState()
    }
    return state
}
