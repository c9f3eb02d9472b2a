package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState

import com.google.android.exoplayer2.ExoPlayer

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns emitted progress fractions into seeks on the player.
 */
internal class VideoPlayerTexturedSeekCollector(
    private val playStatePrivate: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // Progress is a fraction of the duration; only seek while not playing
        if (!playStatePrivate.value) {
            // Scales the duration by the fraction. For example, 10000 ms at 0.25 seeks to 2500 ms.
            exoPlayer.seekTo((exoPlayer.duration * value).toLong())
        }
    }
}
