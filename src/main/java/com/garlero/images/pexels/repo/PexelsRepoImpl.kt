/*
 * Turns PexelsApi responses into plain lists. Each call passes its paging arguments through, reads
 * the response body, and returns an empty list when the body or its item list is null. Photos are
 * converted to PexelsPhoto, and items that cannot be converted are dropped. Videos are returned as
 * received.
 */
package com.garlero.images.pexels.repo

import com.garlero.images.pexels.PexelsPhoto
import com.garlero.images.pexels.api.PexelsApi
import com.garlero.images.pexels.api.model.PhotosItem
import com.garlero.images.pexels.api.model.VideoItem

class PexelsRepoImpl(val api: PexelsApi) : IPexelsRepo {
    override suspend fun getPopularPhotos(page: Int, pageSize: Int): List<PexelsPhoto> {
        // Because mapNotNull drops photos that lack an id or an image URL, the list can be shorter
        // than pageSize.
        return this.api.getPopularPhotos(page = page, pageSize = pageSize).body()?.photos?.mapNotNull { it.toEntity() } ?: emptyList()
    }

    override suspend fun searchPhotos(query: String, page: Int, pageSize: Int): List<PexelsPhoto> {
        // The query is passed as entered; spaces are encoded along with the rest of the request.
        val photos = this.api.searchPhotos(searchQuery = query, page = page, pageSize = pageSize).body()?.photos
        return photos?.mapNotNull { it.toEntity() } ?: emptyList()
    }

    override suspend fun getPopularVideos(page: Int, pageSize: Int): List<VideoItem> {
        // Videos need no conversion, so only a null body or list is replaced with an empty list.
        return this.api.getPopularVideos(page = page, pageSize = pageSize).body()?.videos ?: emptyList()
    }

    override suspend fun searchVideos(query: String, page: Int, pageSize: Int): List<VideoItem> {
        return this.api.searchVideos(searchQuery = query, page = page, pageSize = pageSize).body()?.videos ?: emptyList()
    }
}

// Items without an id or any of the required image sizes are skipped.
fun PhotosItem?.toEntity() : PexelsPhoto? {
    if (this == null) return null
    // The early returns inside the constructor arguments make the whole result null. A missing
    // width or height becomes 0, and missing photographer fields become empty strings.
    return PexelsPhoto(
        id = this.id?.toInt() ?: return null,
        width = this.width ?: 0,
        height = this.height ?: 0,
        original = this.src?.original ?: return null,
        large2X = this.src.large2x ?: return null,
        large = this.src.large ?: return null,
        previewUrl = this.src.medium ?: return null,
        photoGrapher = this.photographer ?: "",
        authorUrl = this.photographerUrl ?: ""
    )
}
