/*
 * Pairs a media Uri with a flag marking it as video.
 */
package com.garlero.gallerycompose.multi

import android.net.Uri

data class DataItemWrapper(
    val uri: Uri,
    val isVideo: Boolean = false
)
