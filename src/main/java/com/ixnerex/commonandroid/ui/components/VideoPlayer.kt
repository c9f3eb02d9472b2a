/*
 * Plays a raw video resource in an ExoPlayer shown through a StyledPlayerView. The public
 * overloads reduce to a Uri and a play state: the first turns the resource id into a Uri, and the
 * second derives the play state from a paused flag. The private overload builds the player per Uri
 * and lifecycle owner. Playback depends on both the play state and the lifecycle, and the view
 * stays transparent until the first frame is shown.
 */
package com.ixnerex.commonandroid.ui.components

import android.net.Uri
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource

/** Plays a raw video resource while [isPlayerShouldPlay] is true and the screen is resumed. */
@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    @RawRes videoResId: Int,
    isPlayerShouldPlay: State<Boolean> = remember { mutableStateOf(true) },
    isLooping: Boolean = true,
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT,
) {
    // buildRawResourceUri gives a Uri through which ExoPlayer can read the raw resource.
    VideoPlayer(modifier, RawResourceDataSource.buildRawResourceUri(videoResId), isPlayerShouldPlay, isLooping, resizeMode)
}

/** The same player, paused while [videoPausedState] is true unless [videoAlwaysPlaying]. */
@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    @RawRes videoRawIdForAPIAbove23: Int,
    videoPausedState: State<Boolean>,
    videoAlwaysPlaying: Boolean = false,
) {
    val shouldPlay = remember(videoPausedState, videoAlwaysPlaying) {
        // Paused true with always-playing false gives false; always-playing true plays whatever
        // the paused flag says. Keyed on both, so a new state object or a new flag rebuilds it.
        derivedStateOf { videoAlwaysPlaying || !videoPausedState.value }
    }
    // Looping and resize mode keep their defaults here.
    VideoPlayer(modifier = modifier, videoResId = videoRawIdForAPIAbove23, isPlayerShouldPlay = shouldPlay)
}

@Composable
private fun VideoPlayer(
    modifier: Modifier,
    videoUri: Uri,
    isPlayerShouldPlay: State<Boolean>,
    isLooping: Boolean,
    resizeMode: Int,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val exoPlayer = remember { mutableStateOf<ExoPlayer?>(null) }
    // The view stays transparent until a frame is shown, so no black box flashes first.
    val firstFrameRendered = remember(videoUri) { mutableStateOf(false) }
    // Rebuilt for a new play-state object, so both the player setup and the collector read the
    // current one.
    val isPlaying = remember(isPlayerShouldPlay) { VideoPlayerIsPlayingProvider(isPlayerShouldPlay) }
    // Keyed on Uri and lifecycle owner, so a change to either builds a new player and a new
    // observer. The value returned at the end runs when the effect is disposed.
    DisposableEffect(videoUri, lifecycleOwner) {
        val player = ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUri))
            repeatMode = if (isLooping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            addListener(VideoPlayerFirstFrameListener(firstFrameRendered))
            // Starts with the wanted state, so playback does not have to wait for the collector
            // below.
            playWhenReady = isPlaying()
            prepare()
        }
        exoPlayer.value = player
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.playWhenReady = false
                // Resume restores the wanted state instead of always playing, so a video the
                // caller paused stays paused.
                Lifecycle.Event.ON_RESUME -> player.playWhenReady = isPlaying()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        VideoPlayerDisposable(videoUri, lifecycleOwner, observer, exoPlayer)
    }
    // Restarts for each new player, so play-state changes always reach the player in use.
    LaunchedEffect(exoPlayer.value) {
        snapshotFlow(isPlaying).collect(VideoPlayerPlayWhenReadyCollector(exoPlayer))
    }
    // Stays transparent until firstFrameRendered turns true. update also rebinds the view when a
    // new player replaces the old one.
    AndroidView(
        modifier = modifier.alpha(if (firstFrameRendered.value) 1f else 0f),
        factory = { StyledPlayerView(it).apply { useController = false } },
        update = {
            it.player = exoPlayer.value
            it.resizeMode = resizeMode
        }
    )
}
