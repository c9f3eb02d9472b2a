package com.garlero.images.unsplash.repo

import com.garlero.images.unsplash.UnsplashPhoto
import com.garlero.images.unsplash.api.UnsplashApi

class UnsplashRepoImpl(val api: UnsplashApi) : IUnsplashRepo {

    override suspend fun getPopularPhotos(page: Int, pageSize: Int): List<UnsplashPhoto> {
        // A missing body, including an error response, yields an empty list rather than throwing;
        // items that fail conversion are dropped.
        return api.getPopularPhotos(page, pageSize).body()
            ?.mapNotNull { it.toEntity() }
            ?: listOf()
    }

    override suspend fun searchPhotos(query: String, page: Int, pageSize: Int): List<UnsplashPhoto> {
        // The query is passed as entered; spaces are encoded along with the rest of the request.
        return api.searchPhotos(query, page, pageSize).body()?.results
            ?.mapNotNull { it.toEntity() }
            ?: listOf()
    }

    override suspend fun trackUnsplashDownload(url: String) {
        api.trackDownload(url)
    }

}
