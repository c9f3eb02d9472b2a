/*
 * Photo entry; fullUri defaults to path, and unset author fields default to empty strings.
 */
package com.garlero.images

import android.net.Uri

data class PhotoModel(
    val path: Uri,
    val bucket: Long?,
    val fullUri: Uri = path,
    val author: String = "",
    val authorUrl: String = "",
    val downloadTrackUrl: String = "",
    val dateTaken: Long = 0,
) : MediaModel()
