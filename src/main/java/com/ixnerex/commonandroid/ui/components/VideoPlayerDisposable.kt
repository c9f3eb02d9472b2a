/*
 * Tears down a video player when its Compose effect ends: it logs the URI, detaches the lifecycle
 * observer, then releases whichever player the shared state holds.
 */
package com.ixnerex.commonandroid.ui.components

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.ExoPlayer

class VideoPlayerDisposable(
    private val videoUri: Uri,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val exoPlayer: MutableState<ExoPlayer?>
) : DisposableEffectResult {
    override fun dispose() {
        Log.d("VideoPlayer", "VideoPlayer: disposing videouri $videoUri")
        lifecycleOwner.lifecycle.removeObserver(observer)
        // The ?. call skips release when the state holds no player.
        exoPlayer.value?.release()
    }
}
