/*
 * Downloads a song from a URL into the local music files and, only when the download succeeds,
 * registers it with the repository as a cached custom song. The song id is the MD5 hex of the URL,
 * and that id also picks the target file, so one URL always maps to the same id and file.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.MusicFilesManager
import com.ixnerex.commonandroid.utils.downloadFileSync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import javax.inject.Inject

class CacheCustomSongUseCase @Inject constructor(
    val repo: IxnerexMusicRepo,
    val okhttp: OkHttpClient,
    val filesManager: MusicFilesManager,
) : UseCase<CacheCustomSongUseCase.Params, SongEntity?>() {

    /**
     * The IO dispatcher fits the blocking network and file work below.
     */
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): SongEntity? {
        val songId = params.songUrl.md5()
        val file = filesManager.getFileForSongId(songId)
        val downloaded = okhttp.downloadFileSync(file, params.songUrl)
        if (downloaded) {
            // Blank artist or song names fall back to fixed labels. Both URL fields hold the
            // source URL, and length is fixed at 29.0 instead of being read from the file.
            val songEntity = SongEntity (
                id = songId,
                artist = if (params.artist.isNotBlank()) params.artist else "Unknown artist",
                title = if (params.songName.isNotBlank()) params.songName else "Untitled",
                fragmentUrl = params.songUrl,
                urlM4A = params.songUrl,
                length = 29.0,
                cached = true,
                songSource = SongSource.CUSTOM,
            )
            repo.customSongDownloaded(songEntity)
            return songEntity
        } else {
            // A failed download returns null and leaves the repository untouched.
            return null
        }
    }

    data class Params(
        val songUrl: String,
        val artist: String,
        val songName: String
    )
}

/**
 * Hex MD5 of the string's UTF-8 bytes, 32 lower-case digits.
 */
fun String.md5(): String =
    java.security.MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
