/*
 * Backs the track chooser: a mode flag picks which catalogue supplies genres, a text LiveData
 * feeds a debounced search query, and tracks are downloaded or imported into local song files.
 * genres follows musicModeFlow through flatMapLatest, so setMusicMode both switches the genre
 * source and, for SIDLY, empties the search text. downloadTrack and getCustomSongEntity each
 * return a flow and record the song through the use case for its source.
 */
package com.garlero.music.ui

import android.app.Application
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.MusicFilesManager
import com.garlero.music.data.toFile
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase
import com.garlero.music.domain.usecase.GetGenresUseCase
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase
import com.garlero.music.domain.usecase.apple.GetAppleGenresUseCase
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.utils.DownloadResult
import com.ixnerex.commonandroid.utils.downloadFile

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

import okhttp3.OkHttpClient

/**
 * Returns a copy flagged cached; the receiver is not changed.
 */
fun SongEntity.cached(): SongEntity{
    return this.copy(cached = true)
}

class ChooseTrackVM @Inject constructor(
    @ApplicationContext val context: Context,
    val filesManager: MusicFilesManager,
    val getGenresUseCase: GetGenresUseCase,
    val songDownloaded: SetSongDownloadedUseCase,
    val customSongDownloaded: CustomSongDownloadedUseCase,
    val appleGenresUseCase: GetAppleGenresUseCase,
    private val okhttp: OkHttpClient
) : AndroidViewModel(context.applicationContext as Application) {
    private val TAG = "ChooseTrackVM"
    /**
     * Starts in ITUNES, so genres first come from the Apple use case.
     */
    private val musicModeFlow = MutableStateFlow(MusicMode.ITUNES)
    val musicMode: LiveData<MusicMode> = musicModeFlow.asLiveData()

    /**
     * flatMapLatest cancels the previous mode's genre flow when the mode changes; stateIn starts
     * at once in viewModelScope and holds an empty list until the first emission.
     */
    val genres: StateFlow<List<GenreEntity>> = musicModeFlow.flatMapLatest { musicMode ->
        if (musicMode == MusicMode.SIDLY) {
            getGenresUseCase(Unit)
        } else {
            appleGenresUseCase(Unit)
        }
    }.distinctUntilChanged().stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    val state = MutableLiveData<String>()
    /**
     * Emits a text only after it has stayed unchanged for 1500 ms, so typing a word yields one
     * query.
     */
    val query = state.asFlow().debounce(1500)
    val hasqueryData: LiveData<Boolean> = state.map {
        it.isNotEmpty()
    }

    /**
     * Progress arrives as Resource.loading fractions, then one success or error, after which the
     * flow completes.
     */
    fun downloadTrack(songEntity: SongEntity): Flow<Resource<Float>> {
        // Only the latest progress update is kept for the collector
        val channel = Channel<Resource<Float>>(1, BufferOverflow.DROP_OLDEST)
        // The download runs in its own scope on Dispatchers.IO, not viewModelScope, so it starts
        // when this method is called whether or not the flow is collected.
        CoroutineScope(Dispatchers.IO).launch {
            okhttp.downloadFile(
                filesManager.getFileForSongId(songEntity.id),
                songEntity.urlM4A
            ).collect {
                // Each result is handled on the main thread before the next one is collected.
                withContext(Dispatchers.Main) {
                    if (it is DownloadResult.Error) {
                        Log.d(TAG, "Error")
                        channel.send(Resource.error(it.message, null))
                        channel.close()
                    } else if (it is DownloadResult.Progress) {
                        // DownloadResult progress is a percentage; 42 becomes 0.42.
                        channel.send(Resource.loading(it.progress / 100f))
                    } else if (it is DownloadResult.Success) {
                        // Only SIDLY and CUSTOM songs are recorded as downloaded; other sources
                        // just report success.
                        when (songEntity.songSource) {
                            SongSource.SIDLY -> songDownloaded(
                                SetSongDownloadedUseCase.Params(
                                    songId = songEntity.id
                                )
                            )
                            SongSource.CUSTOM -> customSongDownloaded(
                                CustomSongDownloadedUseCase.Params(songEntity)
                            )
                            else -> {}
                        }

                        Log.d(TAG, "Success")
                        channel.send(Resource.success(1f))
                        // Closing the channel ends the flow returned by receiveAsFlow.
                        channel.close()
                    }
                }
            }
        }

        return channel.receiveAsFlow()
    }

    /**
     * Copies the picked content into the file for id, reads its tags, records it as a CUSTOM song
     * and emits it; nothing runs until the flow is collected, and then it runs in the collector's
     * context.
     */
    fun getCustomSongEntity(
        id: String,
        uri: Uri
    ): Flow<SongEntity> {
        return flow {
            val inStream = context.contentResolver.openInputStream(uri)
            val finalSongFile = inStream?.toFile(
                filesManager.getFileForSongId(id)
            )
            val retriever = MediaMetadataRetriever().apply {
                setDataSource(finalSongFile?.absolutePath)
            }

            val fileUrl = finalSongFile?.toURI().toString()
            // Missing artist or title tags fall back to fixed labels, and a missing duration to
            // 0.0.
            val customSongArtist =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                    ?: "Unknown artist"
            val customSongTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                ?: "Untitled"
            val customSongDuration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toDouble()
                    ?: 0.0

            // length is in seconds: a 215000 ms duration gives 215.0.
            val songEntity = SongEntity(
                id = id,
                artist = customSongArtist,
                urlM4A = fileUrl,
                fragmentUrl = fileUrl,
                // duration metadata is in milliseconds
                length = customSongDuration / 1000,
                title = customSongTitle,
                cached = true,
                songSource = SongSource.CUSTOM
            )
            // The song is recorded before it is emitted, so the collector receives it only after
            // the use case returns.
            customSongDownloaded(
                CustomSongDownloadedUseCase.Params(songEntity)
            )
            emit(
                songEntity
            )
        }
    }

    /**
     * Assigning the value switches the genres source; for SIDLY the search text is cleared, which
     * turns hasqueryData false and, after the debounce, emits an empty query.
     */
    fun setMusicMode(mode: MusicMode) {
        musicModeFlow.value = mode
        if (mode == MusicMode.SIDLY) {
            state.postValue("")
        }
    }
}
