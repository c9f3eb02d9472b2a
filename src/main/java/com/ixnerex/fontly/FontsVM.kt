package com.ixnerex.fontly

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerex.commonandroid.utils.enums.SortType
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.core.entity.defaultFontEntity
import com.ixnerex.fontly.core.repo.FontsContentRepo
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for managing and providing access to various font-related data and operations.
 *
 * This class interacts with the FontsContentRepo to retrieve font information,
 * handle user preferences (like sorting order), and provide font files for use in the application.
 *
 * @param context The application context, injected by Hilt.
 * @param contentRepo The repository for accessing font content and related data.
 */
class FontsVM @Inject constructor(
    @ApplicationContext context: Context,
    val contentRepo: FontsContentRepo,
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * Key used to store the preferred font sort order in DataStore.
     */
    private val sortOrderKey = intPreferencesKey("sortOrder")
    /**
     * Key used to store the last date of the new color font placeholder.
     */
    internal val newColorFontPlaceholderlastDate = longPreferencesKey("newColorFontPlaceholderlastDate")
    /**
     * Key used to store the last date of the new calligraphy font placeholder.
     */
    internal val newCalligraphiFontPlaceholderLastDate = longPreferencesKey("newCalligraphiFontPlaceholderLastDate")

    /**
     * Flow emitting the current font sort order type.
     */
    val sortOrderType = context.getValue(sortOrderKey, defValue = SortType.POPULAR.ordinal)

    /**
     * Flow emitting a comparator for sorting FontEntity objects based on the current sort order type.
     */
    private val sortOrder = sortOrderType.map { ordinal ->
        when (SortType.values()[ordinal]) {
            // Ids stand in for recency here, so the NEW order assumes a larger id means a newer
            // font; every other stored type falls back to the catalogue position.
            SortType.NEW -> compareByDescending<FontEntity> { it.id }
            else -> compareBy<FontEntity> { it.position }
        }
    }

    /**
     * Retrieves a Flow of FontEntity lists, optionally filtered by a font ID.
     *
     * The fonts from the content repository are combined with the download progress of all fonts.
     *
     * @param id An optional font ID to filter the results. If provided, the Flow will emit a list containing only the font with this ID (if found).
     * @return A Flow emitting a List of FontEntity objects.
     */
    fun getFonts(id: Int? = null) = contentRepo.getFonts().run {
        // The id filter runs before the progress is merged, so a single-font query still re-emits
        // whenever any font's progress changes, and it gives an empty list when no font has that
        // id.
        if (id != null) map { list -> list.filter { it.id == id } } else this
    }.combine(contentRepo.getAllFontsDownloadProgress()) { list, progress ->
        FontsWithDownloads()(list, progress)
    }

    /**
     * Retrieves a Flow emitting the download progress for a specific font ID.
     *
     * @param fontId The ID of the font to retrieve download progress for.
     * @return A Flow emitting an Integer representing the download progress.
     */
    fun fontDownloadProgress(fontId: Int) = contentRepo.getFontDownloadProgress(fontId)

    /**
     * Marks a font as used.
     *
     * @param fontId The ID of the font that was used.
     */
    fun fontUsed(fontId: Int) {
        // This call is not launched in a coroutine, so it runs at once on the caller's thread.
        contentRepo.fontUsed(fontId)
    }

    /**
     * Retrieves a Flow of a List of FontEntity objects that are marked as custom fonts.
     *
     * @return A Flow emitting a List of custom FontEntity objects.
     */
    fun getCustomFonts() = getFonts().customFonts()

    /**
     * Retrieves a Flow of a List of Strings, representing the available background images.
     *
     * @return A Flow emitting a List of background image identifiers.
     */
    fun getBgImages() = contentRepo.getFonts().storyBackgroundImages()

    /**
     * Retrieves the File object for a given font ID.
     *
     * If the requested font ID is the default font ID, it ensures the default font is written
     * to the application's files directory and returns it. Otherwise, it retrieves the font
     * file from the content repository, potentially triggering a download if it's not local.
     *
     * @param id The ID of the font to retrieve the file for.
     * @return The File object for the requested font.
     */
    suspend fun getFontFile(id: Int): File? {
        // Only the bundled default font is served from local storage; every other id goes to the
        // repository, which may download the file first.
        if (id != defaultFontEntity.id) return contentRepo.getFontFile(id)
        val app = getApplication<Application>()
        // The default font is kept at one fixed path under filesDir, so repeated calls reuse the
        // same file instead of making copies.
        val defaultFile = File(app.filesDir, "defaultFont.ttf")
        // A missing or truncated file is written again
        if (!defaultFile.exists() || defaultFile.length() < 1024) {
            // The write is file I/O, so it is moved off the caller's dispatcher; the function can
            // then be called from the main thread.
            withContext(Dispatchers.IO) {
                writeDefaultFont(app, defaultFile)
            }
        }
        // The file is returned only after any rewrite has finished, so callers never get a file
        // that is still being written by this call.
        return defaultFile
    }

    /**
     * Removes a custom font from the list of available fonts.
     *
     * This operation is performed asynchronously.
     *
     * @param id The ID of the custom font to remove.
     */
    fun removeCustomFont(id: Int) {
        viewModelScope.launch {
            // Removal outlives the caller but not the ViewModel; if the scope is cancelled first,
            // the font may stay.
            contentRepo.removeFontById(id)
        }
    }

    /**
     * Asynchronously downloads the font file for the given font ID.
     *
     * This is a fire-and-forget operation.
     *
     * @param id The ID of the font to download.
     */
    fun downloadFontAsync(id: Int) {
        viewModelScope.launch {
            // Running in viewModelScope ties the download to the ViewModel, so it is cancelled
            // when the ViewModel is cleared.
            downloadFont(id)
        }
    }

    /**
     * Downloads the font file for the given font ID.
     *
     * This function first attempts to get the font file, which will trigger a download
     * if the file is not already present locally.
     *
     * @param id The ID of the font to download.
     */
    suspend fun downloadFont(id: Int) {
        // The returned file is ignored; the call only matters because fetching the file forces it
        // to be stored locally.
        getFontFile(id)
    }

    /**
     * Retrieves a Flow that emits the default font entity.
     *
     * @return A Flow emitting the default FontEntity.
     */
    fun defaultFont() = flow {
        // This is a cold flow that emits the one constant entity and then completes; each
        // collector gets its own emission.
        emit(defaultFontEntity)
    }

    /**
     * Changes the starred state of a font.
     *
     * This operation is performed asynchronously by launching a coroutine in the viewModelScope.
     *
     * @param id The ID of the font.
     * @param newState The new starred state.
     */
    fun changeStarredState(id: Int, newState: Boolean) {
        viewModelScope.launch {
            // This ViewModel is passed in as well as the id, so the task can reach its members.
            changeStarredStateTask(newState, this@FontsVM, id)
        }
    }

    /**
     * Adds a custom font from a local file URI.
     *
     * This operation is performed asynchronously by launching a coroutine in the viewModelScope.
     * It delegates the actual addition to the content repository.
     *
     * @param uri The URI of the local font file to add.
     * @param name The name to assign to the custom font.
     */
    fun addCustomFont(uri: Uri, name: String) {
        viewModelScope.launch {
            // The name is passed to the repository as given; this call does not check the URI or
            // the name.
            contentRepo.addLocalFontFile(uri, name)
        }
    }

    /**
     * Retrieves a Flow of a List of FontEntity objects that are marked as favorite fonts.
     *
     * @return A Flow emitting a List of favorite FontEntity objects.
     */
    fun getFavouriteFonts() = getFonts().favouriteFonts()

    /**
     * Retrieves the Font ID associated with a given file path within the content repository.
     *
     * @param path The file path of the font.
     * @return The ID of the font, or null if no font is found for the given file path.
     */
    fun getFontIdByPath(path: String) = contentRepo.getFontIdByFilePath(path)

    /**
     * Sorts the displayed fonts according to the specified sort type.
     *
     * The chosen sort type is saved to DataStore for persistence.
     *
     * @param sortType The SortType to apply for sorting the fonts.
     */
    fun sortFonts(sortType: SortType) {
        viewModelScope.launch {
            // The ordinal is stored rather than the name, so reordering the SortType entries would
            // change what a saved value means.
            getApplication<Application>().save(sortOrderKey, sortType.ordinal)
        }
    }

    /**
     * Handles the click on the "new" placeholder for either color or calligraphy fonts.
     *
     * This function sets the sort order to "New" and updates the stored date of the
     * specific placeholder type.
     *
     * @param isColorFonts True if the clicked placeholder is for color fonts, false if for calligraphy fonts.
     */
    fun onNewPlaceHolderClick(isColorFonts: Boolean) {
        // The NEW order is saved in its own coroutine, so its write is not ordered against the
        // date write below.
        sortFonts(SortType.NEW)
        viewModelScope.launch {
            // Each placeholder kind has its own date key, which lets the color and calligraphy
            // sections track their clicks separately.
            val key = if (isColorFonts) newColorFontPlaceholderlastDate else newCalligraphiFontPlaceholderLastDate
            // The date is stored in epoch milliseconds, so whatever reads it back must compare it
            // in the same unit.
            getApplication<Application>().save(key, System.currentTimeMillis())
        }
    }

    /**
     * StateFlow holding the list of color fonts, sorted by the current sort order.
     *
     * The resulting data is exposed as a StateFlow, with an initial value of an empty list.
     */
    val colorFonts = getFonts().combine(sortOrder) { list, order ->
        list.filter { it.hasColors }.sortedWith(order)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * StateFlow holding the list of color fonts sorted by their position.
     *
     * The resulting data is exposed as a StateFlow, with an initial value of an empty list.
     */
    val colorFontsSortedByDefault = colorFonts.map { list ->
        list.sortedWith(compareBy { font -> font.position })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * StateFlow holding the newest color font available.
     *
     * The resulting data is exposed as a StateFlow, with an initial value of null.
     */
    internal val newestColorFont = colorFontsSortedByDefault.map { list ->
        list.lastOrNull()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    
    /**
     * StateFlow holding the title of the newest color font item.
     *
     * This property combines the newest color font flow, sort type, and the stored placeholder date.
     */
    val newestFontItemTitle = combine(newestColorFont, sortOrderType, context.getValue(newColorFontPlaceholderlastDate, 0L)) {
        // The title is rebuilt whenever any of the three inputs changes; the stored date starts at
        // 0L until a placeholder has been clicked once.
        latestColorFont, sortType, lastDate ->
        NewFontTitle(context)(latestColorFont, sortType, lastDate)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * StateFlow holding the list of calligraphy fonts, sorted by the current sort order.
     *
     * Only fonts with colors whose file URL is not the fake font URL are included.
     * The resulting data is exposed as a StateFlow, with an initial value of an empty list.
     */
    val calligraphyFonts = getFonts().combine(sortOrder) { list, order ->
        list.filter { it.hasColors && it.fileUrl != FontsContentRepoImpl.FAKE_FONT_URL }.sortedWith(order)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * StateFlow holding the list of calligraphy fonts sorted by their position.
     *
     * The resulting data is exposed as a StateFlow, with an initial value of an empty list.
     */
    val calligraphyFontsSortedByDefault = calligraphyFonts.map { list ->
        list.sortedWith(compareBy { font -> font.position })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * StateFlow holding the newest calligraphy font available.
     *
     * The resulting data is exposed as a StateFlow, with an initial value of null.
     */
    internal val newestCaligraphyFont = calligraphyFontsSortedByDefault.map { list ->
        list.lastOrNull()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * StateFlow holding the title of the newest calligraphy font item.
     *
     * This property combines the newest calligraphy font flow, sort type, and the stored placeholder date.
     */
    val newestCaligraphyFontItemTitle = combine(newestCaligraphyFont, sortOrderType, context.getValue(newCalligraphiFontPlaceholderLastDate, 0L)) {
            // The stored date comes from the calligraphy key, so clicking one placeholder never
            // changes the other section's title.
            latestCalligraphyFont, sortType, lastDate ->
        NewCaligraphyFontTitle(context)(latestCalligraphyFont, sortType, lastDate)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

}
