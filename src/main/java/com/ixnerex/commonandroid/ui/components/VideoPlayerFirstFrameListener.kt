/*
 * Player listener that sets the shared Boolean state to true once the first frame renders; nothing
 * here resets it.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState

import com.google.android.exoplayer2.Player

class VideoPlayerFirstFrameListener internal constructor(
    private val firstFrameRendered: MutableState<Boolean>
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        firstFrameRendered.value = true
    }
}
