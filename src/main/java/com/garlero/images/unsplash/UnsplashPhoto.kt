/*
 * Holds one photo's id and URLs; attribution and tracking fields default empty.
 */
package com.garlero.images.unsplash

data class UnsplashPhoto(
    val id: String,
    val url: String,
    val previewUrl: String,
    val photoGrapher: String = "",
    val authorUrl: String = "",
    val downloadTrackUrl: String = ""
) {
}
