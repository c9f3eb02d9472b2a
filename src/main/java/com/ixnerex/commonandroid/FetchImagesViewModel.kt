/*
 * Loads every MediaStore image on the IO dispatcher, newest first, and records each image's
 * content URI and bucket id along with a map from bucket name to bucket id. The map is posted to
 * folders, and folerNames turns it into an ordered list of names. fetchGalleryImages filters the
 * loaded images by the chosen bucket into list and invalidates the current paging source. The
 * factory then copies list into a new MyPagingSource, which listp serves in pages of 20.
 * fetchGalleryImages needs listp to have built a source first, because the lateinit source is only
 * set by the factory.
 */
package com.ixnerex.commonandroid

import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixnerex.localize.R
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class FetchImagesViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {
    /**
     * Holds the last source the factory built; invalidating it makes listp call the factory again.
     */
    private lateinit var mediaListPagingSource: PagingSource<Int, PhotoModel>
    /**
     * sync guards list and allSync guards allImages; fetchGalleryImages takes them in the order
     * sync, then allSync.
     */
    private val sync = Any()
    private val allSync = Any()
    private var list = ArrayList<PhotoModel>()
    private var allImages = ArrayList<PhotoModel>()

    /**
     * The copy is made under the lock, so a source keeps its own snapshot even after
     * fetchGalleryImages refills list.
     */
    private val pagingSourceFactory = {
        val list = ArrayList<PhotoModel>()
        synchronized(sync) {
            list.addAll(this.list)
        }
        mediaListPagingSource = MyPagingSource(list)
        mediaListPagingSource
    }

    private val folders = MutableLiveData<HashMap<String, Long?>>()

    class MyPagingSource(private val list: ArrayList<PhotoModel>) :
        PagingSource<Int, PhotoModel>() {
        // A refresh always restarts from the first item.
        override fun getRefreshKey(state: PagingState<Int, PhotoModel>): Int {
            return 0
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PhotoModel> {
            return try {
                val current = params.key ?: 0
                // Example: 45 items, key 40, loadSize 20 gives size 5 and no nextKey, because the
                // end of the list has been reached.
                val size = min(params.loadSize, list.size - current)
                val myList = ArrayList<PhotoModel>()
                // A key past the end gives a negative size; this check returns an empty page with
                // no nextKey instead of calling subList. Example: 45 items and key 50 give size -5
                // and an empty last page.
                if (current < list.size)
                    myList.addAll(list.subList(current, current + size))

                LoadResult.Page(
                    data = myList,
                    prevKey = null,
                    nextKey = if (current + size < list.size) current + size else null
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }

    val listp: LiveData<PagedList<PhotoModel>> =
        LivePagedListBuilder<Int, PhotoModel>(
            pagingSourceFactory,
            20
        )
            .build()

    /**
     * Example: keys All, Beach, Camera and Zoo give Camera, All, Beach, Zoo. The first name equal
     * to camera, ignoring case, goes ahead of the localized all label, and the rest are sorted. A
     * null map gives an empty list.
     */
    val folerNames: LiveData<ArrayList<String>> = folders.map {
        val r = ArrayList<String>()
        if (it?.keys != null) {
            val set = HashSet<String>()
            set.addAll(it.keys)

            val allString = getApplication<Application>().getString(R.string.all)
            set.remove(allString)

            set.firstOrNull { item -> item.equals("camera", true) }?.let { cam ->
                r.add(cam)
                set.remove(cam)
            }

            r.add(allString)
            r.addAll(set.toList().sorted())
        }
        r
    }


    /**
     * When two buckets share a display name, the later row wins, so each name keeps a single id.
     */
    private val foldersMap = HashMap<String, Long?>()

    fun fetchImagesFolders() {
        viewModelScope.launch(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
            )


            val cr = getApplication<Application>()
                .contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                )

            // allImages is cleared and rebuilt under allSync, so fetchGalleryImages never reads a
            // partly filled list.
            synchronized(allSync) {
                allImages.clear()
                cr?.apply {

                    // On an empty cursor, isAfterLast is already true, so the loop does not run.
                    moveToFirst()
                    foldersMap.clear()

                    System.currentTimeMillis()
                    while (!isAfterLast) {
                        val buckName =
                            cr.getString(cr.getColumnIndex((MediaStore.Images.Media.BUCKET_DISPLAY_NAME)))
                        val buckId =
                            cr.getLong(cr.getColumnIndex((MediaStore.Images.Media.BUCKET_ID)))

                        buckName?.let {
                            foldersMap[it] = buckId
                        }

                        val fileId =
                            cr.getLong(cr.getColumnIndex((MediaStore.Images.Media._ID)))
                        val uri =
                            Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "" + fileId
                            )

                        allImages.add(PhotoModel(uri, buckId))
                        moveToNext()
                    }

                    System.currentTimeMillis()
                    close()

                    // The all label maps to null, which fetchGalleryImages treats as no filter.
                    foldersMap[getApplication<Application>().getString(R.string.all)] = null
                    // postValue is used because this code runs on an IO thread.
                    folders.postValue(foldersMap)
                }
            }
            cr?.close()
        }
    }

    fun fetchGalleryImages(folderName: String?) {
        // A null name, the all label, or a name that has not been loaded yet gives null, and then
        // every image is kept.
        val foler = folderName?.let { foldersMap[it] }

        synchronized(sync) {
            list.clear()
            synchronized(allSync) {
                list.addAll(allImages.filter { it.bucket == foler || foler == null })
            }
        }
        // Invalidation makes listp ask the factory for a new source, which picks up the refilled
        // list.
        mediaListPagingSource.invalidate()

    }


}
