/*
 * Plays one song file through ExoPlayer and keeps playback looping inside a start/end window given
 * as percentages of the track's duration. A 30 ms ticker drives progressFloat: on each tick it
 * first pulls playback back to the start if it is outside the window, then emits the position as a
 * percentage. playSong finds the file through filesMan and passes it to play, which prepares a new
 * source and keeps the earlier play/pause choice when the same path is loaded again. isPlaying
 * follows playWhenReady for observers, and onCleared stops and releases the player.
 */
package com.garlero.music.ui.player

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.MusicFilesManager
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class MusicPlayerVM @Inject constructor(app: Application, private val  filesMan: MusicFilesManager) : AndroidViewModel(app){
    companion object {
        const val TAG = "MusicPlayerVM"
    }

    /**
     * Both bounds are percentages from 0 to 100 of the duration; for example, 25f on a 200 000 ms
     * track means 50 000 ms.
     */
    var startProgress = 0f
    private var endProgress = 100f

    val isPlaying = MutableLiveData(false)

    val player: ExoPlayer = ExoPlayer.Builder(app).build()
        .apply {
            setAudioAttributes(AudioAttributes.DEFAULT, false)
            // Repeating the track makes playback wrap to 0 at the end, and the window check then
            // seeks back to startProgress.
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    Log.d(TAG, "onPlaybackStateChanged: $playbackState")
                }
            })
        }

    /**
     * unMutePlayer restores this value, and mutePlayer overwrites it only while the volume is not
     * 0, so muting twice does not store 0.
     */
    private var currentVolume = player.volume

    // Polls every 30 ms, keeping playback inside the start/end range
    val progressFloat: StateFlow<Float> =
        ticker(delayMillis = 30, initialDelayMillis = 0).receiveAsFlow()
            .onEach {
                isolateStartEnd()
            }
            .map { if (player.duration > 0) 100f*player.currentPosition/player.duration else 0f }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0f)

    /**
     * For example, progress 40 with startProgress 25 gives 0.15.
     */
    val progressFloatRelative: Flow<Float> = progressFloat.map {
        (it - startProgress) / (100f )
    }

    val progress: Flow<Int> = progressFloat.map { it.toInt() }


    /**
     * play reuses this state when the same file path is loaded again, and playPause updates it.
     */
    private var lastPlayWhenReady: Boolean = true

    private var lastFileAbsolutePath: String = ""

    fun setPlay(play: Boolean){
        player.playWhenReady = play
        isPlaying.postValue(play)
    }

    fun playSong(song: SongEntity?){
        // Stopping first means a null song or a missing file leaves the player stopped and
        // isPlaying false.
        setPlay(false)
        player.stop()
        if (song != null) {
            val file = filesMan.getFileForSongId(song.id)
            if (file.exists()) {
                play(file)
            }
        }
    }

    fun mutePlayer(){
        if (player.volume != 0f)
            currentVolume = player.volume
        player.volume = 0f
    }

    fun unMutePlayer() {
        if (currentVolume == 0f)
            currentVolume = 0.5f
        player.volume = currentVolume
    }

    private fun play(f: File){
        val factory = DefaultDataSource.Factory(getApplication())
        val source: MediaSource = ProgressiveMediaSource.Factory(factory)
                .createMediaSource(MediaItem.fromUri(Uri.fromFile(f)))
        player.stop()
        player.setMediaSource(source)
        player.prepare()
        seekToStart()
        // For the same path, the user's paused or playing choice is kept, while a different file
        // resets it and starts playing.
        if (lastFileAbsolutePath == f.absolutePath){
            setPlay(lastPlayWhenReady)
        } else{
            lastPlayWhenReady = true
            setPlay(true)
        }
        lastFileAbsolutePath = f.absolutePath
    }

    fun playPause() {
        lastPlayWhenReady = !player.playWhenReady
        setPlay(lastPlayWhenReady)
    }

    fun stopPlaying(){
        player.stop()
        isPlaying.postValue(false)
    }

    override fun onCleared() {
        stopPlaying()
        player.release()
    }

    fun seekToStart(){
        // The seek is skipped unless the player is playing and the duration is known.
        if (player.isPlaying && player.duration > 0){
            player.seekTo((player.duration * startProgress / 100).toLong())
        }
    }

    private fun isolateStartEnd(){
        // With start 25, end 75 and a duration of 200 000 ms, any position below 50 000 or above
        // 150 000 ms jumps back to 50 000.
        if (player.duration > 0
            && (player.currentPosition < startProgress / 100 * player.duration
                    || player.currentPosition > endProgress / 100 * player.duration)){
            seekToStart()
        }
    }

    fun setStartEndValues(sProgress: Float, eProgress: Float){
        val oldStart = startProgress
        startProgress = sProgress
        endProgress = eProgress
        // It seeks only when the start has changed, so moving just the end does not restart
        // playback, and the last play state is reapplied afterwards.
        if (oldStart != startProgress){
            seekToStart()
        }
        setPlay(lastPlayWhenReady)
    }
}
