/*
 * Function-typed wrapper that reads the current playing flag from Compose state on each call.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.State

internal class VideoPlayerIsPlayingProvider(
    private val isPlaying: State<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean = isPlaying.value
}
