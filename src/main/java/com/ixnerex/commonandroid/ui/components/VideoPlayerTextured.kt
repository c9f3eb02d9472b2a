/*
 * Drives a clipped ExoPlayer onto a TextureView. The player is remembered per Uri and clip bounds.
 * Four readers share playStatePrivate to know whether playback is wanted: a lifecycle observer, a
 * play-state collector, a seek collector and a progress loop that runs every 30 ms. Gestures
 * change matrixState, which each update applies as the view's transform, and the view's size goes
 * to rectState.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.delay

/**
 * Plays [uri] from [startTime] to [endTime] (ms) on a TextureView moved, scaled and rotated by
 * [matrixState], which the user's gestures change. While playing it reports the progress (0..1 of
 * the clip); while stopped, a new [progressState] seeks.
 */
@Composable
fun VideoPlayerTextured(
    modifier: Modifier = Modifier,
    uri: Uri,
    isPlaying: State<Boolean>,
    startTime: Long,
    endTime: Long,
    matrixState: MutableState<Matrix>,
    rectState: MutableState<RectF>,
    isLooping: Boolean = true,
    progressState: State<Float> = mutableStateOf(0f),
    onProgressChanged: (Float) -> Unit = {},
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Mirrors isPlaying for the readers that run outside composition: the lifecycle observer, the
    // seek collector and the progress loop.
    val playStatePrivate = remember { mutableStateOf(isPlaying.value) }
    // Lets the endless progress loop call the newest callback without restarting.
    val currentOnProgressChanged = rememberUpdatedState(onProgressChanged)
    // Keyed on the Uri and the clip times, so changing any of them builds a new player.
    val exoPlayer = remember(uri, startTime, endTime) {
        ExoPlayer.Builder(context).build().apply {
            // Clipping makes position and duration relative to the clip: a start of 2000 and an
            // end of 5000 give a duration of 3000 ms, and a position of 1500 reports 0.5.
            val clipping = MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(startTime)
                .setEndPositionMs(endTime)
                .build()
            setMediaItem(MediaItem.Builder().setUri(uri).setClippingConfiguration(clipping).build())
            repeatMode = if (isLooping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            prepare()
        }
    }
    // Each new player gets its own observer, and the value returned at the end runs when the
    // effect is disposed.
    DisposableEffect(exoPlayer, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) exoPlayer.playWhenReady = false
            if (event == Lifecycle.Event.ON_RESUME) exoPlayer.playWhenReady = playStatePrivate.value
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        VideoPlayerTexturedDisposable(exoPlayer, lifecycleOwner, observer)
    }
    LaunchedEffect(exoPlayer) {
        // A play-state change updates the mirror first, then the player.
        snapshotFlow { isPlaying.value }.collect {
            playStatePrivate.value = it
            exoPlayer.playWhenReady = it
        }
    }
    LaunchedEffect(exoPlayer) {
        snapshotFlow(VideoPlayerTexturedProgressProvider(progressState))
            .collect(VideoPlayerTexturedSeekCollector(playStatePrivate, exoPlayer))
    }
    LaunchedEffect(exoPlayer) {
        while (true) {
            // Reports progress only while playing and once the duration is known and positive, so
            // the division never runs on an unknown or zero duration.
            if (playStatePrivate.value && exoPlayer.duration > 0) {
                currentOnProgressChanged.value(exoPlayer.currentPosition.toFloat() / exoPlayer.duration)
            }
            delay(30)
        }
    }
    // Kept per matrixState, so the pointer input restarts only when the matrix state object
    // changes.
    val gestures = remember(matrixState) { VideoPlayerTexturedGestureScope(matrixState) }
    // rectState gets the view's bounds in pixels, e.g. 1080 × 1920 gives RectF(0, 0, 1080, 1920).
    AndroidView(
        modifier = modifier
            .pointerInput(gestures) { with(gestures) { gestureScope() } }
            .onSizeChanged { rectState.value = RectF(0f, 0f, it.width.toFloat(), it.height.toFloat()) },
        factory = { TextureView(it).also(exoPlayer::setVideoTextureView) },
        update = {
            if (it.tag !== exoPlayer) {
                // The tag records which player the view is bound to, so a player built for a new
                // Uri or clip is attached once rather than on every update. The transform below is
                // applied on every update, so the latest matrix from the gestures shows.
                it.tag = exoPlayer
                exoPlayer.setVideoTextureView(it)
            }
            it.setTransform(matrixState.value)
        }
    )
}
