/*
 * Plays one song at a time through a single looping ExoPlayer and publishes playback state.
 * playPauseClick either toggles the current song or prepares a new one, currentPlay holds the
 * playing song or null, and two 300 ms tickers poll position into a percentage and a fraction.
 * stopPlay releases the player and runs from onCleared, so the player cannot be used afterwards.
 */
package com.garlero.music.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.garlero.music.core.entity.SongEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class PlaySateVM @Inject constructor(
    @ApplicationContext val context: Context
) : ViewModel() {
    private var lastPlayItem: SongEntity? = null

    val currentPlay = MutableLiveData<SongEntity?>()
    val currentActive = MutableLiveData<SongEntity?>()

    /**
     * The lambda reads player only once the LiveData is observed, after construction; 30 s into a
     * 120 s track gives 25, and a duration not yet known gives 0.
     */
    val progress: LiveData<Int> = ticker(300L, 0).receiveAsFlow().map {
        val duration = player.duration
        if (duration > 0) {
            (player.currentPosition * 100f / duration).toInt()
        } else 0
    }.asLiveData()

    internal val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context)
        .build().apply {
            setAudioAttributes(AudioAttributes.DEFAULT, false)
            // Repeats the prepared item endlessly.
            repeatMode = Player.REPEAT_MODE_ONE
        }

    /**
     * Same poll as progress but as a fraction, 0.25 in that example, collected eagerly in
     * viewModelScope.
     */
    val progressFloat: StateFlow<Float> = ticker(300L, 0).receiveAsFlow().map {
        val duration = player.duration
        if (duration > 0) {
            player.currentPosition.toFloat() / duration
        } else 0f
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0f)

    fun playPauseClick(data: SongEntity?) {
        if (data == null) return
        val url = data.fragmentUrl ?: return
        // Clicking the last song again flips playWhenReady and posts it as playing or null.
        if (data.id == lastPlayItem?.id) {
            val value = !player.playWhenReady
            player.playWhenReady = value
            currentPlay.postValue(if (value) data else null)
        } else {
            play(url)
            currentPlay.postValue(data)
            lastPlayItem = data
            player.playWhenReady = true
        }
    }

    private fun play(url: String) {
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "ResultPlayer")
        )
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url).let {
                MediaItem.fromUri(it)
            })
        // Stops the current item before preparing the new source.
        player.stop()
        player.prepare(videoSource)
    }

    override fun onCleared() {
        stopPlay()
    }

    /**
     * Keeps lastPlayItem, so the next click on the same song resumes it instead of reloading.
     */
    fun pausePlay() {
        player.playWhenReady = false
        currentPlay.postValue(null)
    }

    fun stopPlay() {
        currentActive.postValue(null)
        currentPlay.postValue(null)
        player.playWhenReady = false
        player.stop()
        player.release()
    }

}
