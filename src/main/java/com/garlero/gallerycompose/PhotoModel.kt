/*
 * Holds one gallery item: its URIs, optional bucket, attribution strings, video flag and
 * timestamps, with fullUri defaulting to path.
 */
package com.garlero.gallerycompose

import android.net.Uri

data class PhotoModel(
    val path: Uri,
    val bucket: Long?,
    val fullUri: Uri = path,
    val author: String = "",
    val authorUrl: String = "",
    val downloadTrackUrl: String = "",
    val isVideo: Boolean = false,
    val dateTaken : Long = 0L,
    val dateAdded : Long = 0L,
    val dateModified : Long = 0L,
    val duration : Long = 0L
)
