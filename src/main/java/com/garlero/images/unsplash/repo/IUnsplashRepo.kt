/*
 * Declares suspending photo search and popular listing, with page defaulting to 1, plus download
 * reporting by URL.
 */
package com.garlero.images.unsplash.repo

import com.garlero.images.unsplash.UnsplashPhoto

interface IUnsplashRepo {
    suspend fun searchPhotos(query: String, page: Int = 1, pageSize: Int): List<UnsplashPhoto>

    suspend fun getPopularPhotos(page: Int = 1, pageSize: Int): List<UnsplashPhoto>

    suspend fun trackUnsplashDownload(url: String)
}
