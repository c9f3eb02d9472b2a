/*
 * Feeds the image grid with Unsplash photos through Paging. pagerSource builds a new paging source
 * from the current query text. That source loads pages from the repository and maps each
 * UnsplashPhoto to a PhotoModel. Download tracking is sent separately on the view model's
 * coroutine scope.
 */
package com.garlero.images.unsplash

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.garlero.images.ImagesVm
import com.garlero.images.MediaModel
import com.garlero.images.PhotoModel
import com.garlero.images.unsplash.repo.IUnsplashRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class UnsplashVm @Inject constructor(
    @ApplicationContext context: Context,
    private val unsplashRepo: IUnsplashRepo
) : ImagesVm(context) {

    override fun pagerSource(): PagingSource<Int, MediaModel> {
        // The query text is read once here, and the source keeps that string for every page it
        // loads.
        return UnsplashPagingSource(query.value.text, unsplashRepo)
    }

    /**
     * It is an inner class so that load can call the outer class's private toPhotoModel mapper.
     */
    inner class UnsplashPagingSource(
        private val query: String,
        private val unsplashRepo: IUnsplashRepo
    ) : PagingSource<Int, MediaModel>() {
        /**
         * Example: key 3 with a non-empty query fetches search page 3 with 30 items and returns
         * nextKey 4.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaModel> {
            return try {
                // Pages start at 1; an empty query falls back to popular photos.
                val currentPage = params.key ?: 1
                val photos = if (query.isNotEmpty()) {
                    unsplashRepo.searchPhotos(query, currentPage, pageSize = 30)
                } else {
                    unsplashRepo.getPopularPhotos(currentPage, pageSize = 30)
                }
                // prevKey is null because paging only moves forward from page 1; nextKey is null
                // once a page comes back empty, which ends the list.
                LoadResult.Page(
                    photos.map { it.toPhotoModel() },
                    null,
                    if (photos.isEmpty()) null else currentPage + 1
                )
            } catch (e: Exception) {
                // Any repository or mapping failure goes to Paging as an error result instead of
                // being thrown.
                LoadResult.Error(e)
            }
        }

        /**
         * Null makes a refresh restart at page 1, because load treats a null key as 1.
         */
        override fun getRefreshKey(state: PagingState<Int, MediaModel>): Int? = null
    }

    /**
     * Returns at once and sends the tracking call on viewModelScope; blank URLs send nothing.
     */
    fun trackDownloaded(url: String) {
        viewModelScope.launch {
            if (url.isNotBlank())
                unsplashRepo.trackUnsplashDownload(url)
        }
    }

    /**
     * bucket and dateTaken are fixed at zero; path takes the preview URL and fullUri takes the
     * full-size URL.
     */
    private fun UnsplashPhoto.toPhotoModel(): PhotoModel {
        return PhotoModel(
            path = Uri.parse(this.previewUrl),
            bucket = 0L,
            authorUrl = this.authorUrl,
            dateTaken = 0,
            fullUri = Uri.parse(this.url),
            downloadTrackUrl = this.downloadTrackUrl,
            author = this.photoGrapher
        )
    }
}
