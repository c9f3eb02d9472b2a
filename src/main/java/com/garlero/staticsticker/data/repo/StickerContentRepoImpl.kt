/*
 * Serves sticker categories and stickers to callers as Flows read from the local database, and
 * refreshes that database from the remote API in the background. Each read of the categories, or
 * of one category's stickers, first launches a check that reloads from the API when nothing is
 * stored yet or when the base class reports the resource as due for a forced update. These reloads
 * run on an IO scope, and one mutex serializes both kinds. Favourites live only in the local
 * starred table, and usage tracking only posts to the API.
 */
package com.garlero.staticsticker.data.repo

import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.garlero.staticsticker.data.api.StickerApi
import com.garlero.staticsticker.data.api.dto.sticker.TrackStickerUsedRequest
import com.garlero.staticsticker.data.convert.toStickerCategoryDbEntity
import com.garlero.staticsticker.data.convert.toStickerCategoryEntity
import com.garlero.staticsticker.data.convert.toStickerDbEntity
import com.garlero.staticsticker.data.convert.toStickerEntity
import com.garlero.staticsticker.data.db.StickerDao
import com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory
import com.ixnerex.commonandroid.content.BaseContentRepo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class StickerContentRepoImpl @Inject constructor(
    val api: StickerApi,
    val dao: StickerDao
) : BaseContentRepo(), StickerContentRepo {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. The empty handler swallows
     * any exception from API or database calls, so refresh and tracking failures never reach
     * callers.
     */
    private val repoScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * Shared by the category and sticker refresh paths, so they never overlap. Repeated reads
     * queue behind the lock instead of fetching in parallel, and a queued check then sees the rows
     * the earlier one stored.
     */
    private val updateMutex = Mutex()

    override fun getStickerCategories(): Flow<List<StickerCategoryEntity>> {
        updateCategoriesIfNeeded()

        // A category counts as starred when its joined starred record is non-null.
        return dao.getAllStickerCategories().map { list ->
            list.map { marker ->
                marker.stickerCategoryDbEntity.toStickerCategoryEntity(
                    marker.starredStickerCategory != null
                )
            }
        }
    }

    override fun trackStickerCategoryUsed(categoryId: Int) {
        repoScope.launch {
            api.trackStickerUsed(TrackStickerUsedRequest(
                objectType = "StickerCategory",
                objectId = categoryId
            ))
        }
    }

    override fun trackStickerUsed(stickerId: Int) {
        repoScope.launch {
            api.trackStickerUsed(TrackStickerUsedRequest(
                objectType = "Sticker",
                objectId = stickerId
            ))
        }
    }

    override fun getStickerCategory(categoryId: Int): Flow<StickerCategoryEntity?> {
        // Goes through getStickerCategories, so asking for one category also triggers the category
        // refresh check. It emits null while no category with that id is stored.
        return getStickerCategories().map {
            it.firstOrNull { it.id == categoryId }
        }
    }

    private fun updateCategoriesIfNeeded() {
        repoScope.launch {
            updateMutex.withLock {
                val category = dao.getOneStickerCategory()
                // An empty result from the single-row query means nothing is cached yet, so the
                // first call on a fresh database always fetches.
                if (category.isEmpty() || shouldForceUpdateResource(CATEGORIES_CONTENT_KEY)) {
                    loadCategories()
                }
            }
        }
    }

    private suspend fun loadCategories() {
        val categoriesResponse = api.getStickerCategories()
        // On a failed response the key is not marked updated, so the next read retries. A
        // successful response with a null body still marks it updated.
        if (categoriesResponse.isSuccessful) {
            categoriesResponse.body()?.let { updatedCategories ->
                dao.insertAllStickerCategories(updatedCategories.map { it.toStickerCategoryDbEntity() })
            }

            resourceUpdated(CATEGORIES_CONTENT_KEY)
        }
    }

    private fun updateStickersIfNeeded(categoryId: Int) {
        repoScope.launch {
            updateMutex.withLock {
                val stickers = dao.getOneStickerForCategory(categoryId)
                // Staleness is tracked per category. For example, category 7 uses the key
                // "STIKERS_CONTENT_KEY_7".
                if (stickers.isEmpty() || shouldForceUpdateResource("${STIKERS_CONTENT_KEY}_${categoryId}")) {
                    loadStickers(categoryId)
                }
            }
        }
    }

    private suspend fun loadStickers(categoryId: Int) {
        val stickersResponse = api.getStickersFromCategory(categoryId)
        if (!stickersResponse.isSuccessful) return

        stickersResponse.body()?.let { response ->
            val updatedStickers = response.stickers
            if (updatedStickers != null) {
                dao.insertAllStickers(updatedStickers.map {
                    it.toStickerDbEntity(
                        categoryId
                    )
                })
            }
        }

        // Reached only after a successful response. It marks the key updated even when the body or
        // its stickers list was null.
        resourceUpdated("${STIKERS_CONTENT_KEY}_${categoryId}")
    }

    override fun getStickersForCategory(categoryId: Int): Flow<List<StickerEntity>> {
        updateStickersIfNeeded(categoryId)

        return dao.getStickersForCategory(categoryId).map { list ->
            list.map { it.toStickerEntity() }
        }
    }

    override suspend fun addToFavourites(categoryId: Int) {
        // Changes only the local starred table; the API is not told.
        dao.insertStarredStickerCategory(StarredStickerCategory(categoryId))
    }

    override suspend fun removeFromFavourites(categoryId: Int) {
        dao.deleteStarredStickerCategory(StarredStickerCategory(categoryId))
    }

    override fun getStickerById(stickerId: Int): Flow<StickerEntity?> {
        return dao.getStickerById(stickerId).map { it?.toStickerEntity() }
    }

    companion object {
        val CATEGORIES_CONTENT_KEY = "CATEGORIES_CONTENT_KEY"
        val STIKERS_CONTENT_KEY = "STIKERS_CONTENT_KEY"
    }
}
