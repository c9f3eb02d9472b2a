/*
 * A view model that serves sticker categories and stickers from a repository as sorted state
 * flows, with a per-category tint color stored as JSON in preferences merged in. The tint flow,
 * the stored sort order and the placeholder timestamp feed combine operators. Any write through
 * setCachedTintColor, setNewSortOrder or onNewPlaceholderClick therefore re-emits the derived
 * lists and the new-category title. Favourites and usage tracking go straight to the repository.
 * Image download, clipboard copy and cache-file fetches run on the IO dispatcher with the injected
 * OkHttp client.
 */
package com.garlero.staticsticker

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.ElementColorModel
import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnerex.commonandroid.utils.MediaUtils
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.commonandroid.utils.enums.SortType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import okhttp3.OkHttpClient
import okhttp3.Request

class StickerVM @Inject constructor(
    @ApplicationContext context: Context,
    private val contentRepo: StickerContentRepo,
    private val okhttp: OkHttpClient
) : AndroidViewModel(context.applicationContext as Application) {

    // By position, then most recently updated first
    private val categoriesSorting = compareBy<StickerCategoryEntity>({ it.position }, { -it.updatedAt })

    /**
     * Stickers are ordered by position only; ties keep the repository's order because sortedWith
     * is a stable sort.
     */
    private val stickersSorting = compareBy<StickerEntity> { it.position }

    /**
     * A cold flow, so combine, getTintForCategory and setCachedTintColor each read the stored map
     * anew.
     */
    private val tintColors: Flow<Map<Int, GradientColor>> = getApplication<Application>().applicationContext.getCachedTintColor()

    private val sortOrderKey = intPreferencesKey("sortOrderStikers")

    private val newStickerPlaceholderLastDate = longPreferencesKey("newStickerPlaceholderLastDate")

    /**
     * Holds a SortType ordinal; POPULAR's ordinal is the value until the preference emits.
     */
    val sortOrderType = context.getValue(sortOrderKey, SortType.POPULAR.ordinal).stateIn(viewModelScope, SharingStarted.Eagerly, SortType.POPULAR.ordinal)

    /**
     * Re-sorts and re-tints on every emission of either source; each category is copied with its
     * tint, and categories missing from the map get noColor.
     */
    val stickerCategories = combine(contentRepo.getStickerCategories(), tintColors) { list, map ->
        list.sortedWith(categoriesSorting).map { category ->
            category.copy(centerImgTintColor = map[category.id] ?: GradientColor.noColor)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * The category with the largest createdAt, or null while the list is empty, including before
     * the repository's first emission.
     */
    private val newestStickerCategory = stickerCategories.map { it.maxByOrNull { s -> s.createdAt } }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The title shows only while a newest category exists, the NEW sort is not active, and that
     * category was created after the timestamp saved by onNewPlaceholderClick; otherwise it is an
     * empty string. For example, lastDate 0 and createdAt 500 give the title until a click saves
     * 500.
     */
    val newestStickerCategoryTitle = combine(newestStickerCategory, sortOrderType, context.getValue(newStickerPlaceholderLastDate, 0L)) { category, sortType, lastDate ->
         if (category != null && sortType != SortType.NEW.ordinal && lastDate < category.createdAt)
            context.getString(com.ixnerex.localize.R.string.new_sticker_title, category.title)
         else ""
     }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * Filtering keeps the order stickerCategories already applied, so the second sort gives the
     * same order.
     */
    val favouriteStickerCategories = stickerCategories.map { it.filter { c -> c.isFavourite } }.map { it.sortedWith(categoriesSorting) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * A plain flow, not a state flow; it emits null while no category with this id is present.
     */
    fun getStickerCategoryById(id: Int) = stickerCategories.map { list -> list.firstOrNull { it.id == id } }

    fun getStickersForCategory(categoryId: Int) = contentRepo.getStickersForCategory(categoryId).map { list -> list.sortedWith(stickersSorting) }

    fun changeStarredState(id: Int, newState: Boolean) {
        viewModelScope.launch {
            if (newState) {
                contentRepo.addToFavourites(id)
            } else {
                contentRepo.removeFromFavourites(id)
            }
        }
    }

    /**
     * Saving the newest createdAt makes lastDate < createdAt false, which hides the title until a
     * newer category arrives; switching to NEW also hides it. The two writes run in separate
     * coroutines.
     */
    fun onNewPlaceholderClick() {
        viewModelScope.launch {
            getApplication<Application>().applicationContext.save(newStickerPlaceholderLastDate, newestStickerCategory.value?.createdAt ?: 0L)
        }
        setNewSortOrder(SortType.NEW)
    }

    fun trackStickerCategoryUsed(categoryId: Int) {
        contentRepo.trackStickerCategoryUsed(categoryId)
    }

    fun trackStickerUsed(stickerId: Int) {
        contentRepo.trackStickerUsed(stickerId)
    }

    /**
     * Runs on IO and returns the MediaUtils result; only the tint's color is passed on, or null
     * when there is no tint.
     */
    suspend fun downloadStickerToGallery(imageUrl: String?, tintColor: ElementColorModel?): Boolean = withContext(Dispatchers.IO) {
        MediaUtils.downloadImageAndSaveToGallery(getApplication<Application>().applicationContext, okhttp, imageUrl, tintColor?.color)
    }

    suspend fun copyStickerToClipboard(imageUrl: String?, tintColor: ElementColorModel?): Boolean = withContext(Dispatchers.IO) {
        MediaUtils.downloadImageAndCopy(getApplication<Application>().applicationContext, okhttp, imageUrl, tintColor?.color)
    }

    /**
     * Fetches the sticker's image into the cache folder and hands the file on, on the main thread;
     * a failed fetch hands nothing on.
     */
    fun downloadToZipAndGetPathFromEntity(entity: StickerEntity, onReady: (File) -> Unit) {
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                try {
                    okhttp.newCall(Request.Builder().url(entity.imageUrl).build()).execute().use { response ->
                        if (!response.isSuccessful) return@withContext null
                        // The name depends only on the sticker id, so fetching the same sticker
                        // again overwrites the earlier file. A non-success response or any
                        // exception, a malformed URL included, yields null, which ends the
                        // coroutine before onReady.
                        File(getApplication<Application>().cacheDir, "sticker_${entity.id}").also { f ->
                            f.outputStream().use { response.body!!.byteStream().copyTo(it) }
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            } ?: return@launch
            // viewModelScope dispatches on the main thread, so the callback can touch UI.
            onReady(file)
        }
    }

    /**
     * Suspends until the stored map's first emission, then falls back to noColor for ids that have
     * no entry.
     */
    suspend fun getTintForCategory(id: Int): GradientColor {
        return tintColors.first()[id] ?: GradientColor.noColor
    }

    fun setCachedTintColor(color: GradientColor, stickersCategoryId: Int) {
        viewModelScope.launch {
            // Copies the current stored map, sets or replaces this category's entry and writes the
            // whole map back, which re-emits tintColors and so stickerCategories.
            val newMap = HashMap(tintColors.first())
            newMap[stickersCategoryId] = color
            getApplication<Application>().applicationContext.setCachedTintColor(newMap)
        }
    }

    /**
     * Stores the ordinal, so sortOrderType and the new-category title recompute from the saved
     * value.
     */
    fun setNewSortOrder(sortType: SortType) {
        viewModelScope.launch {
            getApplication<Application>().applicationContext.save(sortOrderKey, sortType.ordinal)
        }
    }
}

private const val cachedTintColorKey = "cachedTintColorKey"

/**
 * Both blank and unparsable JSON give an empty map, so collectors never see a decode error.
 */
fun android.content.Context.getCachedTintColor(): Flow<Map<Int, GradientColor>> {
    return getValue(stringPreferencesKey(cachedTintColorKey), "").map {
        if (it.isBlank()) emptyMap<Int, GradientColor>()
        else try {
            val type = object : TypeToken<Map<Int, GradientColor>>() {}.type
            Gson().fromJson(it, type)
        } catch (e: Exception) {
            emptyMap<Int, GradientColor>()
        }
    }
}

suspend fun android.content.Context.setCachedTintColor(
    map: Map<Int, GradientColor>
) {
    // Serialises the whole map, replacing whatever was stored under the key.
    save(stringPreferencesKey(cachedTintColorKey), Gson().toJson(map))
}
