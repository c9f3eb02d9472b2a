/*
 * Keeps a font catalogue that combines the server list, a local database and font files on disk.
 * getFonts returns database rows with cached, in-progress and starred flags attached, and also
 * starts a background refresh from the API, guarded by its own mutex. Downloads are handled one at
 * a time under a second mutex and recorded as DownloadedFont rows: inProgress is true while a file
 * is downloading and false once it exists. Fonts added from local files get ids from 10000 upward
 * and a placeholder URL, so they are never fetched from the network.
 */
package com.ixnerex.fontly.data.repo

import android.content.Context
import android.net.Uri
import com.ixnerex.commonandroid.content.BaseContentRepo
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.core.entity.defaultFontEntity
import com.ixnerex.fontly.core.repo.FontsContentRepo
import com.ixnerex.fontly.data.CustomFontSettingsRepo
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.api.FontsApi
import com.ixnerex.fontly.data.api.dto.fonts.TrackFontUsedRequest
import com.ixnerex.fontly.data.convert.toFontDbEntity
import com.ixnerex.fontly.data.convert.toFontEntity
import com.ixnerex.fontly.data.db.FontsDao
import com.ixnerex.fontly.data.db.model.fonts.DownloadedFont
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.FontType
import com.ixnerex.fontly.data.db.model.fonts.StarredFont
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class FontsContentRepoImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val api: FontsApi,
    val dao: FontsDao,
    val filesManager: FilesManager,
    val customFontSettingsRepo: CustomFontSettingsRepo,
) : BaseContentRepo(), FontsContentRepo {

    /**
     * Background work runs here on the IO dispatcher for as long as this singleton exists.
     */
    private val repoScope = CoroutineScope(Job() + Dispatchers.IO)
    private val updateFontsMutex = Mutex()
    private val downloadFontsMutex = Mutex()

    init {
        repoScope.launch {
            // Marks HARDCODED_FONT_ID as fully downloaded at startup, so it always counts as
            // cached.
            dao.insertCachedFont(DownloadedFont(HARDCODED_FONT_ID, false))
        }
    }

    override fun getFontDownloadProgress(fontId: Int): Flow<Int> {
        return filesManager.fontsDownloadProgress.map {
            // Emits -1 when the progress map has no entry for this font.
            it[fontId] ?: -1
        }
    }

    override fun getAllFontsDownloadProgress(): Flow<Map<Int, Int>> = filesManager.fontsDownloadProgress

    override fun fontUsed(fontId: Int) {
        repoScope.launch {
            // Any failure of the tracking request is swallowed.
            runCatching {
                api.trackFontUsed(
                    TrackFontUsedRequest(
                        custom_type = "Font",
                        font_id = fontId,
                    )
                )
            }
        }
    }

    override fun getFonts(): Flow<List<FontEntity>> {
        // The refresh runs on repoScope, so the returned flow is not delayed by the network call.
        updateFontsIfNeeded()
        return dao.getFontsAndFiles()
            .map { list ->
                list.map { fontsAndFile ->
                    fontsAndFile.font.toFontEntity(
                        cached = fontsAndFile.cachedFont != null,
                        cacheInProgress = fontsAndFile.cachedFont?.inProgress ?: false,
                        starred = fontsAndFile.starredFont != null
                    )
                }
            }
    }

    override suspend fun removeFontById(fontId: Int) {
        dao.deleteByid(fontId)
    }

    private fun updateFontsIfNeeded() {
        repoScope.launch {
            updateFontsMutex.withLock {
                // An empty result means no fonts are stored yet, so the first load runs even when
                // no refresh is due.
                val shouldLoadInitial = (dao.getOneFont().isEmpty())
                if (shouldLoadInitial || shouldForceUpdateResource(FONTS_CONTENT_KEY)) {
                    // If an exception is thrown before resourceUpdated, the resource is not marked
                    // updated, so a later getFonts call tries again.
                    runCatching { loadFonts() }
                }
            }
        }
    }

    private suspend fun loadFonts(): Boolean {
        val response = api.getFonts()
        // An unsuccessful response returns false without calling resourceUpdated, so the next call
        // retries.
        if (!response.isSuccessful) return response.isSuccessful
        // A null body still marks the resource as updated, so no retry happens until a refresh is
        // due again.
        val body = response.body() ?: run {
            resourceUpdated(FONTS_CONTENT_KEY)
            return response.isSuccessful
        }
        val newList = body.map { it.toFontDbEntity() }
        // This runs before the insert so it compares the stored updatedAt values against the new
        // ones.
        updateCachedFonts(newList)
        dao.insertAllFonts(newList)
        resourceUpdated(FONTS_CONTENT_KEY)
        return response.isSuccessful
    }

    private suspend fun updateCachedFonts(newFontsFromServer: List<FontDbEntity>) {
        // Uses the first emission of the flow as a one-time snapshot.
        val cachedFonts = dao.getFontsAndFiles().firstOrNull() ?: return
        // The hardcoded font is skipped, so server changes never clear its cached state.
        val fontsToUpdate = cachedFonts.filter { it.cachedFont != null && it.font.id != HARDCODED_FONT_ID }
            .map { it.font }
        fontsToUpdate.forEach { cachedFont ->
            val foundNew = newFontsFromServer.find { it.id == cachedFont.id }
            if (foundNew != null) {
                // Example: cached font 5 is stored with updatedAt A and the server sends B, so the
                // new row is written, the cache row is dropped and the file is downloaded again
                // without an in-progress row.
                if (foundNew.updatedAt != cachedFont.updatedAt) {
                    dao.insertAllFonts(listOf(foundNew))
                    dao.deleteCachedFont(DownloadedFont(cachedFont.id, true))
                    getFontFile(cachedFont.id, false)
                }
            } else {
                // When a font is missing from the server list, only its cache row is removed.
                dao.deleteCachedFont(DownloadedFont(cachedFont.id, true))
            }
        }
    }

    override suspend fun addLocalFontFile(uri: Uri, name: String) {
        val counter = customFontSettingsRepo.settings.firstOrNull()?.nextFontId ?: 0
        // Local font ids start at 10000
        val fontId = 10000 + counter
        // With a counter of 3 the font gets id 10003, and with no settings stored it gets id
        // 10000.
        filesManager.addLocalFont(fontId, uri)
        // FAKE_FONT_URL makes getFontFile return the local file instead of downloading one.
        dao.insertAllFonts(
            listOf(
                FontDbEntity(
                    fontId,
                    name,
                    defaultFontEntity.imageUrl,
                    FAKE_FONT_URL,
                    "",
                    "",
                    "",
                    "",
                    0,
                    FontType.TTF,
                    true,
                    true,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                )
            )
        )
        fontDownloaded(fontId)
        // The counter is only advanced after the earlier steps succeed, so if one of them throws,
        // the same id is used on the next attempt.
        customFontSettingsRepo.incrementCounter()
    }

    override suspend fun getFontFile(fontId: Int, withProgress: Boolean): File? {
        return withContext(Dispatchers.IO) {
            // The lock covers both the cached check and the download, so the same font is never
            // fetched twice at once.
            downloadFontsMutex.withLock {
                val fontAndFile = dao.getFont(fontId) ?: return@withContext null
                // Fonts that are already cached and local fonts are served from disk without any
                // network call.
                if (fontAndFile.cachedFont != null || fontAndFile.font.fileUrl == FAKE_FONT_URL) {
                    return@withContext filesManager.getFileForFont(fontAndFile.font.id, fontAndFile.font.fileUrl)
                }
                // This row makes getFonts report cacheInProgress as true while the download runs.
                if (withProgress) { dao.insertCachedFont(DownloadedFont(fontId, true)) }
                val file = filesManager.downloadFontWithProgress(fontAndFile.font)
                if (file != null) {
                    fontDownloaded(fontId)
                } else {
                    // A failed download removes the cache row, so the font is no longer shown as
                    // cached or in progress.
                    dao.deleteCachedFont(DownloadedFont(fontId, true))
                }
                return@withContext file
            }
        }
    }

    private suspend fun fontDownloaded(fontId: Int) {
        // A row with inProgress false is what getFonts reports as cached and not in progress.
        dao.insertCachedFont(DownloadedFont(fontId, false))
    }

    override suspend fun addFontToFavourites(fontId: Int) {
        dao.insertStarredFont(StarredFont(fontId))
    }

    override suspend fun removeFontToFavourites(fontId: Int) {
        dao.deleteStarredFont(StarredFont(fontId))
    }

    override fun getFontIdByFilePath(path: String): Int? {
        return filesManager.getIdByPath(path)
    }

    companion object {
        val FAKE_FONT_URL = "fakefonturl.ttf"
        /**
         * This key is passed to BaseContentRepo to track when the font list should be refreshed.
         */
        val FONTS_CONTENT_KEY = "FONTS_CONTENT_KEY"
        const val HARDCODED_FONT_ID = 82

        const val TAG = "FontsContentRepoImpl"
    }
}
