/*
 * Loads photos and videos from MediaStore into two flows: a map from folder names to bucket ids,
 * and a flat media list. From these it derives the sorted folder names and the media shown for the
 * selected folder. fetchImagesFolders fills fresh collections on the IO dispatcher and then
 * publishes them. The combined flows refilter whenever the list, the map or the selected folder
 * changes. The selected folder and last scroll position are read and saved through
 * GallerySettingsDataStore, and a preferences DataStore named gallery_settings is declared on
 * Context.
 */
package com.garlero.gallerycompose

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Takes the application Context, which backs both the settings store and every MediaStore query.
 */
class GalleryVM @Inject constructor(
    @ApplicationContext val context: Context
) : ViewModel() {
    private val gallerySettings = GallerySettingsDataStore(context)

    /**
     * Starts eagerly with "All", so the images flow has a name to resolve before the stored folder
     * is read.
     */
    val selectedFolder: StateFlow<String> = gallerySettings.lastUsedFolder
        .stateIn(viewModelScope, SharingStarted.Eagerly, "All")

    /**
     * Only writes the setting. selectedFolder changes through gallerySettings.lastUsedFolder, so
     * the new name appears after that flow emits, not when this returns.
     */
    fun selectFolder(folderName: String) {
        viewModelScope.launch { gallerySettings.saveLastUsedFolder(folderName) }
    }

    val lastScroll = gallerySettings.lastScrollPosition
    /**
     * Suspends until the store write finishes, so a caller awaiting it knows the position is
     * saved; saveState is the fire-and-forget form.
     */
    suspend fun saveLastScroll(pos: Int) {
        Log.d("bbb", "saveLastScroll: $pos")
        gallerySettings.saveLastScroll(pos)
        Log.d("bbb", "SAVED: $pos")
    }

    fun saveState(pos: Int) {
        // Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { saveLastScroll(pos) }
    }

    /**
     * Keys are bucket display names and values are bucket ids. A second bucket with a name already
     * taken, a folder of that name in another directory, is keyed by its name and id, for example
     * "Camera (4)". Only "All" holds null.
     */
    internal val foldersState_ = MutableStateFlow(HashMap<String, Long?>())
    /**
     * Holds every loaded item across all buckets; filtering by folder happens in images.
     */
    internal val imagesState_ = MutableStateFlow(listOf<PhotoModel>())

    /**
     * A name missing from the map, such as a stored folder before the first fetch, resolves to
     * null, the same as "All".
     */
    private val selectedBucket = combine(selectedFolder, foldersState_) { folder, foldersMap ->
        foldersMap[folder]
    }

    /**
     * A null bucket keeps every item. Sorting is newest first by dateAdded, for example bucket 4
     * items dated 300, 100, 200 come out as 300, 200, 100.
     */
    val images = combine(selectedBucket, imagesState_) { bucket, images ->
        images.filter { it.bucket == bucket || bucket == null }
            .sortedByDescending { it.dateAdded }
    }

    /**
     * Lowercasing makes the order case-insensitive. The empty check skips the initial empty map.
     * After a fetch "All" is always present, so a saved folder that no longer exists is reset to
     * "All".
     */
    val folders = foldersState_.map { foldersMap -> foldersMap.keys.sortedBy { it.lowercase() } }
        .onEach { list ->
            if (list.isNotEmpty() && !list.contains(selectedFolder.value)) selectFolder("All")
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    fun fetchImagesFolders(mode: SelectGalleryMediaMode = SelectGalleryMediaMode.IMAGE) {
        // New collections on each call mean collectors receive a whole new map and list only once
        // reading is done; tryEmit on a MutableStateFlow always succeeds.
        val foldersMap = HashMap<String, Long?>()
        val allImages = arrayListOf<PhotoModel>()
        allImages.clear()
        foldersMap.clear()

        viewModelScope.launch(Dispatchers.IO) {
            when (mode) {
                SelectGalleryMediaMode.IMAGE -> {
                    readImagesCursor(foldersMap, allImages)
                }

                SelectGalleryMediaMode.VIDEO -> {
                    readVideosCursor(foldersMap, allImages)
                }

                // Both readers share one map, so a folder found in both keeps one key.
                SelectGalleryMediaMode.ALL -> {
                    // Videos are read first, so when an image bucket and a video bucket share a
                    // name with different ids, the video bucket keeps the plain name.
                    readVideosCursor(foldersMap, allImages)
                    readImagesCursor(foldersMap, allImages)
                }

                else -> {}
            }
            // Set after reading so this key maps to null even if a bucket is itself named All.
            foldersMap["All"] = null
            // The map is emitted before the list, so images may briefly filter the previous list
            // against the new map.
            foldersState_.tryEmit(foldersMap)
            imagesState_.tryEmit(allImages)
        }
    }

    /**
     * Appends one PhotoModel per external image row and records its bucket in foldersMap. The
     * query blocks, so callers run it off the main thread as fetchImagesFolders does.
     */
    internal fun readImagesCursor(foldersMap: HashMap<String, Long?>, allImages: ArrayList<PhotoModel>) {
        val columns = arrayOf<String>(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED
        )

        // A null cursor skips the loop and leaves both collections unchanged.
        val imageCursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            null,
            null,
            "${MediaStore.Images.Media.DATE_TAKEN} DESC"
        )

        if (imageCursor != null) {
            // On an empty cursor isAfterLast is already true, so the loop body never runs.
            imageCursor.moveToFirst()
            while (!imageCursor.isAfterLast) {
                val bucket = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                val bucketId = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                // dateAdded is filled from DATE_TAKEN and dateModified from DATE_ADDED.
                val dateAdded = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))
                val dateModified =
                    imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)).toLong()
                // A name is kept when unused or already mapped to this id; otherwise the id is
                // appended. Example: with Camera mapped to 12, a Camera row with id 4 stores
                // "Camera (4)" to 4. Rows with a null name still go into allImages but add no
                // folder.
                if (bucket != null) foldersMap[if ((foldersMap[bucket] ?: bucketId) == bucketId) bucket else "$bucket ($bucketId)"] = bucketId
                val id = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media._ID))
                // Builds the item's content URI by appending its _ID to the collection URI.
                val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
                val photo = PhotoModel(uri, bucketId, dateAdded = dateAdded, dateModified = dateModified)
                allImages.add(photo)
                imageCursor.moveToNext()
            }
            imageCursor.close()
        }
        imageCursor?.close()
    }

    /**
     * Follows the same steps as readImagesCursor over external videos, also setting isVideo and
     * the DURATION value on each item.
     */
    internal fun readVideosCursor(foldersMap: HashMap<String, Long?>, allImages: ArrayList<PhotoModel>) {
        val columns = arrayOf<String>(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED
        )

        val videoCursor: Cursor? = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            columns,
            null,
            null,
            "${MediaStore.Video.Media.DATE_TAKEN} DESC"
        )

        if (videoCursor != null) {
            videoCursor.moveToFirst()

            while (!videoCursor.isAfterLast) {

                val bucket = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                val bucketId = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID))
                val dateAdded = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN))
                val dateModified =
                    videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)).toLong()
                val duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION))

                // Uses the same shared map, so a bucket id already recorded from an earlier row
                // keeps the key it got then.
                if (bucket != null) foldersMap[if ((foldersMap[bucket] ?: bucketId) == bucketId) bucket else "$bucket ($bucketId)"] = bucketId
                val id = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media._ID))
                val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id)
                val video =
                    PhotoModel(uri, bucketId, isVideo = true, dateAdded = dateAdded, dateModified = dateModified, duration = duration)
                allImages.add(video)
                videoCursor.moveToNext()
            }
            videoCursor.close()
        }
        videoCursor?.close()
    }

}

/**
 * preferencesDataStore is used as a top-level delegate so one DataStore instance backs the
 * gallery_settings file in the process.
 */
internal val Context.gallerySettingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "gallery_settings")
