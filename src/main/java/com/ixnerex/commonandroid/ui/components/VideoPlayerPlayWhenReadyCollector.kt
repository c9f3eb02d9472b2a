/*
 * Flow collector that copies each emitted Boolean into the held player's playWhenReady; emissions
 * are dropped while the state holds no player.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState

import com.google.android.exoplayer2.ExoPlayer

import kotlinx.coroutines.flow.FlowCollector

internal class VideoPlayerPlayWhenReadyCollector(
    private val exoPlayer: MutableState<ExoPlayer?>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        exoPlayer.value?.playWhenReady = value
    }
}
