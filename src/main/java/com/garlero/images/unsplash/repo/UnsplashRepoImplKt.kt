/*
 * Maps an API photo item to UnsplashPhoto, yielding null when the item, its id, full URL or thumb
 * URL is missing.
 */
@file:JvmName("UnsplashRepoImplKt")

package com.garlero.images.unsplash.repo

import com.garlero.images.unsplash.UnsplashPhoto
import com.garlero.images.unsplash.api.model.PhotoItem

fun PhotoItem?.toEntity(): UnsplashPhoto? {
    if (this == null) return null
    val id = id ?: return null
    val urls = urls ?: return null
    val full = urls.full ?: return null
    val thumb = urls.thumb ?: return null
    // Missing user or links data becomes empty strings rather than rejecting the photo.
    return UnsplashPhoto(
        id = id,
        url = full,
        previewUrl = thumb,
        photoGrapher = user?.name ?: "",
        authorUrl = user?.portfolioUrl ?: "",
        downloadTrackUrl = links?.downloadLocation ?: ""
    )
}
