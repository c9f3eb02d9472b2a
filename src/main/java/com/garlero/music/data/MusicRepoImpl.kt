/*
 * Serves genres and songs from DAO flows and refreshes them from the API in the background by
 * writing results into the DAO. A genre refresh also starts one song fetch per returned genre.
 * Genre refreshes stop for the rest of this instance's life after the first successful HTTP
 * response. Song lookups prefer a custom song over a fetched one.
 */
package com.garlero.music.data

import android.content.Context
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.api.IxnerexMusicApi
import com.garlero.music.data.convert.toCustomSong
import com.garlero.music.data.convert.toDaoSong
import com.garlero.music.data.convert.toDaoSongGenre
import com.garlero.music.data.convert.toGenreEntity
import com.garlero.music.data.convert.toSongEntity
import com.garlero.music.data.db.MusicDao
import com.garlero.music.data.db.model.CachedSong
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@Singleton
class MusicRepoImpl @Inject constructor(
    val contentDao: MusicDao,
    val contentApi: IxnerexMusicApi,
    @ApplicationContext val context: Context
) : IxnerexMusicRepo {

    /**
     * SupervisorJob keeps one failed fetch from cancelling the others. The empty handler swallows
     * exceptions from launched fetches, so network or insert errors never reach callers.
     */
    private val repoScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }
    )
    /**
     * Set once genres have been prefetched, after which prefetchResourcesIfNeeded skips the DAO
     * emptiness check.
     */
    private val preFetchedResources = HashMap<ResourceType, Boolean>()
    /**
     * Flags resources whose API call returned a successful status. shouldUpdateResource reads
     * these flags to skip later refreshes.
     */
    private val updatedResources = HashMap<ResourceType, Boolean>()

    /**
     * The DAO flow is returned at once without waiting for the refresh. Rows inserted later reach
     * callers through that flow.
     */
    override suspend fun getGenres(): Flow<List<GenreEntity>> {
        val flow = contentDao.getGenres().map { genres -> genres.map { it.toGenreEntity() } }
        repoScope.launch {
            updateGenres()
        }
        return flow
    }

    private suspend fun updateGenres() {
        if (!shouldUpdateResource(ResourceType.MUSIC_GENRE)) {
            return
        }
        val response = contentApi.getGenres()
        if (!response.isSuccessful) return
        // The flag is set before the body is checked, so a successful response with a null body,
        // data or results still blocks later genre refreshes.
        resourceSuccessfullyUpdated(ResourceType.MUSIC_GENRE)
        val resp = response.body() ?: return
        val data = resp.data ?: return
        val dbGenres = data.results?.map { genre -> genre.toDaoSongGenre(context) } ?: return
        contentDao.insertAllGenres(dbGenres)
        // Each genre's songs are fetched in their own launched coroutine, so updateGenres returns
        // before those songs are stored.
        dbGenres.forEach { genre ->
            updateSongsForGenre(genre.id)
        }
    }

    private fun updateSongsForGenre(genreId: String) {
        repoScope.launch {
            val response = contentApi.getSongs(genreId)
            if (!response.isSuccessful) return@launch
            val resp = response.body() ?: return@launch
            val data = resp.data ?: return@launch
            val dbSongs = data.results?.mapNotNull { song -> song?.toDaoSong(genreId, context) } ?: return@launch
            contentDao.insertAllSongs(dbSongs)
        }
    }

    override suspend fun getGenre(genreId: String): Flow<GenreEntity> {
        // Unlike getGenres, this waits for the genre refresh before returning, though song fetches
        // still run in the background.
        updateGenres()
        return contentDao.getGenre(genreId).mapNotNull { it?.toGenreEntity() }
    }

    override suspend fun songFileDownloaded(id: String) {
        contentDao.insertCachedSong(CachedSong(id))
    }

    override suspend fun customSongDownloaded(songEntity: SongEntity) {
        contentDao.insertCustomSong(songEntity.toCustomSong())
    }

    override suspend fun getSongs(genreId: String): Flow<List<SongEntity>> {
        return contentDao.getSongsAndFiles(genreId).map { songAndFiles ->
            // Nothing cached for this genre yet: load it in the background
            if (songAndFiles.isEmpty()) {
                // This runs on every emission that is empty, not only the first.
                updateSongsForGenre(genreId)
            }
            songAndFiles.map { it.toSongEntity() }
        }
    }

    override fun getSongById(songId: String): Flow<SongEntity> {
        // combine emits only after both flows have emitted once. A custom song takes precedence,
        // and mapNotNull drops emissions where neither exists.
        return combine(contentDao.getCustomSong(songId), contentDao.getSong(songId)) { customSong, song ->
            customSong?.run { toSongEntity() } ?: song?.run { toSongEntity() }
        }.mapNotNull { it }
    }

    override suspend fun getSongByIdSync(songId: String): SongEntity? {
        // Uses the same custom-first preference, but from a single snapshot of each flow's first
        // emission.
        return contentDao.getCustomSong(songId).firstOrNull()?.run { toSongEntity() }
            ?: contentDao.getSong(songId).firstOrNull()?.run { toSongEntity() }
    }

    override fun prefetchResourcesIfNeeded() {
        repoScope.launch {
            for (resType in arrayOf(ResourceType.MUSIC_GENRE)) {
                if (isNeedToPreFetch(resType)) {
                    prefetchResource(resType)
                }
            }
        }
    }

    private suspend fun prefetchResource(resType: ResourceType) {
        when (resType) {
            ResourceType.MUSIC_GENRE -> updateGenres()
        }
        // The type is marked prefetched even when updateGenres returned early without fetching.
        resourcePrefetched(resType)
    }

    private fun resourcePrefetched(resType: ResourceType) {
        preFetchedResources[resType] = true
    }

    /**
     * Returns true only if this type has not been prefetched yet and getOneGenre returns an empty
     * list.
     */
    private suspend fun isNeedToPreFetch(resType: ResourceType): Boolean {
        if (preFetchedResources[resType] == true) {
            return false;
        }
        return when (resType) {
            ResourceType.MUSIC_GENRE -> contentDao.getOneGenre().isEmpty()
        }
    }

    private fun resourceSuccessfullyUpdated(resType: ResourceType) {
        updatedResources[resType] = true
    }

    private fun shouldUpdateResource(resType: ResourceType): Boolean {
        // An absent entry counts as not updated, so the first call returns true.
        return updatedResources[resType] != true
    }
}
