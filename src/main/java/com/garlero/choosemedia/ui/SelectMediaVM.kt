/*
 * Holds one media-picking session's settings and result callbacks as mutable module-internal
 * fields. Until they are assigned, the callbacks do nothing, one item is requested and four
 * sources are offered.
 */
package com.garlero.choosemedia.ui

import androidx.lifecycle.ViewModel

import com.garlero.gallerycompose.SelectGalleryMediaMode

import javax.inject.Inject

class SelectMediaVM @Inject constructor() : ViewModel() {
    internal var onResourceReady: (MediaResource) -> Unit = {}
    internal var onCancel: () -> Unit = {}
    internal var galleryOnly = false
    internal var mode = SelectGalleryMediaMode.ALL
    internal var count = 1

    internal var strictCount: Boolean = false
    internal var downloadImages: Boolean = false

    internal var types = listOf(
        ChooseMediaType.GALLERY,
        ChooseMediaType.PEXELS_IMAGE,
        ChooseMediaType.UNSPLASH,
        ChooseMediaType.COLLECTIONS
    )
}
