/*
 * Cleanup for a texture-backed player effect: it detaches the player from its texture view,
 * removes the lifecycle observer, then releases the player.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.ExoPlayer

class VideoPlayerTexturedDisposable(
    private val exoPlayer: ExoPlayer,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // The texture view is cleared while the player is still live, before release.
        exoPlayer.setVideoTextureView(null)
        lifecycleOwner.lifecycle.removeObserver(observer)
        exoPlayer.release()
    }
}
