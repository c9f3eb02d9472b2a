/*
 * Supplies the inherited ImagesVm paging with Pexels videos, converting each repository VideoItem
 * into a VideoModel. pagerSource builds a PexelsImagesPagingSource from the current query text.
 * Its load calls searchVideos when that text is non-empty and getPopularVideos otherwise, 30 items
 * per page starting at page 1.
 */
package com.garlero.images.pexels

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.garlero.images.ImagesVm
import com.garlero.images.MediaModel
import com.garlero.images.VideoModel
import com.garlero.images.pexels.api.model.VideoItem
import com.garlero.images.pexels.repo.IPexelsRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PexelsVideoVm @Inject constructor(
    @ApplicationContext context: Context,
    private val pexelsRepo: IPexelsRepo
) : ImagesVm(context) {

    /**
     * Each call builds a new source that keeps the query text as it was at that moment, so later
     * query edits reach only sources built afterwards.
     */
    override fun pagerSource(): PagingSource<Int, MediaModel> =
        PexelsImagesPagingSource(query.value.text, pexelsRepo)

    /**
     * Absent API fields get defaults: width, height and duration become 0, and a missing link
     * becomes an empty URL. Null file or picture lists become empty lists, and null picture
     * entries are dropped.
     */
    private fun VideoItem.toVideoModel(): VideoModel {
        return VideoModel(
            videoFiles = videoFiles?.map {
                VideoModel.VideoFile(
                    it.fileType,
                    it.quality.toQuality(),
                    it.width ?: 0,
                    it.height ?: 0,
                    it.fps,
                    url = it.link.orEmpty()
                )
            } ?: emptyList(),
            picturesUrls = videoPictures?.mapNotNull { it.picture } ?: emptyList(),
            duration = duration ?: 0
        )
    }

    inner class PexelsImagesPagingSource(
        private val query: String,
        private val pexelsRepo: IPexelsRepo
    ) : PagingSource<Int, MediaModel>() {

        /**
         * A null refresh key makes load fall back to page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, MediaModel>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaModel> {
            // Pages are 1-based: a null key loads page 1 and, if that page is non-empty, offers
            // key 2 next.
            val pagination = params.key ?: 1
            return try {
                val photos = if (query.isNotEmpty()) {
                    pexelsRepo.searchVideos(query, pagination, 30).map { it.toVideoModel() }
                } else {
                    pexelsRepo.getPopularVideos(pagination, 30).map { it.toVideoModel() }
                }
                // Only forward paging: no previous key, and the next key is page + 1, while an
                // empty page yields no next key and ends paging.
                LoadResult.Page(photos, null, if (photos.isEmpty()) null else pagination + 1)
            } catch (e: Exception) {
                // Any exception thrown by the repository call or the mapping becomes an error
                // result instead of propagating.
                LoadResult.Error(e)
            }
        }

    }

}

/**
 * Only "hd" yields HD; "sd", any other text and null all map to SD.
 */
private fun String?.toQuality() = when (this) {
    "hd" -> VideoModel.VideoFile.VideoQuality.HD
    "sd" -> VideoModel.VideoFile.VideoQuality.SD
    else -> VideoModel.VideoFile.VideoQuality.SD
}
