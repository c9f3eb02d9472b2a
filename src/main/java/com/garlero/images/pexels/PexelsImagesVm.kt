/*
 * Feeds paged Pexels photos to the shared image view model. Each paging source captures the
 * current query, loads 30 photos per page from search or the popular list, and converts them to
 * PhotoModel.
 */
package com.garlero.images.pexels

import android.content.Context
import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.garlero.images.ImagesVm
import com.garlero.images.MediaModel
import com.garlero.images.PhotoModel
import com.garlero.images.pexels.repo.IPexelsRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PexelsImagesVm @Inject constructor(
    @ApplicationContext context: Context,
    private val pexelsRepo: IPexelsRepo
) : ImagesVm(context) {

    /**
     * The query text is read once here, so a changed query takes effect only through a new source.
     */
    override fun pagerSource(): PagingSource<Int, MediaModel> {
        return PexelsPagingSource(
            query = query.value.text,
            pexelsRepo = pexelsRepo
        )
    }

    // Photos whose smaller side exceeds 3500 px use the large2X variant instead of the original
    private fun PexelsPhoto.toPhotoModel(): PhotoModel = PhotoModel(
        Uri.parse(previewUrl),
        0L,
        Uri.parse(if (minOf(width, height) > 3500) large2X else original),
        photoGrapher,
        authorUrl
    )


    /**
     * It is inner so that load can call the outer class's private toPhotoModel extension.
     */
    inner class PexelsPagingSource(
        private val query: String,
        private val pexelsRepo: IPexelsRepo
    ) : PagingSource<Int, MediaModel>() {

        // Returning null makes a refresh start again from the first page.
        override fun getRefreshKey(state: PagingState<Int, MediaModel>): Int? {
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaModel> {
            return try {
                // Keys are 1-based page numbers, and the first load has no key.
                val page = params.key ?: 1
                // An empty query falls back to popular photos.
                val photos = if (query.isNotEmpty()) {
                    pexelsRepo.searchPhotos(query, page, 30)
                } else {
                    pexelsRepo.getPopularPhotos(page, 30)
                }
                // Paging only moves forward, and nextKey is null after an empty page, so loading
                // stops there or on an error.
                LoadResult.Page(
                    data = photos.map {
                        it.toPhotoModel()
                    },
                    prevKey = null,
                    nextKey = if (photos.isEmpty()) null else page + 1
                )
            } catch (e: Exception) {
                // Any exception from the repo becomes an error result for the paging library
                // instead of propagating.
                LoadResult.Error(e)
            }
        }
    }

}
