/*
 * Two composable overloads tie playback of a SongEntity in the Hilt-provided MusicPlayerVM to the
 * host screen and report relative playback progress to a callback. The first starts playback on
 * ON_RESUME and stops it on ON_PAUSE. The second starts and stops from a caller-owned Boolean
 * state, and seeks when the caller's progress state changes while paused. Both stop playback when
 * their effect leaves composition or its keys change, and both forward progressFloatRelative
 * values to the caller.
 */
package com.garlero.music.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.player.MusicPlayerVM
import kotlinx.coroutines.isActive

@Composable
fun PlayWhenVisible(
    songEntity: SongEntity,
    onPositionChangedCallback: (position: Float) -> Unit = { _ -> }
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val musicVM: MusicPlayerVM = hiltViewModel()
    // Keyed on song and lifecycle owner, so a new song or owner disposes the old observer,
    // stopping playback, before a fresh one is registered.
    DisposableEffect(songEntity, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME  -> musicVM.playSong(songEntity)
                Lifecycle.Event.ON_PAUSE   -> musicVM.stopPlaying()
                else -> {}
            }
        }
        // addObserver replays events up to the current state, so joining an already resumed screen
        // delivers ON_RESUME and starts playing at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            musicVM.stopPlaying()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    LaunchedEffect(songEntity) {
        musicVM.progressFloatRelative.collect {
            // Drops values that arrive after the effect's coroutine has been cancelled.
            if (isActive)
                onPositionChangedCallback(it)
        }
    }
}

@Composable
fun PlayWhenVisible(
    songEntity: SongEntity,
    isPlayingState: State<Boolean> = remember { mutableStateOf(false) },
    stopPlaying: () -> Unit = {},
    progressState: State<Float> = mutableStateOf(0f),
    onPositionChanged: (position: Float) -> Unit = { _ -> },
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val musicVM: MusicPlayerVM = hiltViewModel()
    DisposableEffect(songEntity, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Only pause is handled here; resuming the screen does not restart playback, which
                // instead follows isPlayingState.
                Lifecycle.Event.ON_PAUSE -> {
                    musicVM.stopPlaying()
                    stopPlaying()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            musicVM.stopPlaying()
            // The caller's stopPlaying also runs, so the caller learns that playback ended.
            stopPlaying()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Keyed on songEntity, this collector restarts when a different song is passed so it
    // always plays the current one.
    LaunchedEffect(songEntity) {
        snapshotFlow { isPlayingState.value }
            .collect { isPlaying ->
                if (isPlaying) {
                    musicVM.playSong(songEntity)
                } else {
                    musicVM.stopPlaying()
                    stopPlaying()
                }
            }
    }
    LaunchedEffect(Unit) {
        snapshotFlow { progressState.value }
            .collect {
                // Seek only while paused; the progress value is relative to the track duration
                if (!isPlayingState.value) {
                    // Example: a duration of 200000 ms and a progress of 0.25 give seekTo(50000).
                    musicVM.player.seekTo((musicVM.player.duration * it).toLong())
                }
            }
    }
    // Keyed on the playing flag, so each play or pause toggle restarts this progress collector.
    LaunchedEffect(isPlayingState.value) {
        musicVM.progressFloatRelative.collect {
            if (isActive)
                onPositionChanged(it)
        }
    }
}
