/*
 * Confirm action for the current selection. If any selected item needs downloading under the two
 * download flags, it sets downloadResource to true. Otherwise it passes the selected resources, in
 * selection order, to onResourceSelected.
 */
package com.garlero.choosemedia.ui

import androidx.compose.runtime.MutableState

import com.garlero.choosemedia.multi.MultiItemsWrapper

private class ResourceSelectAction(private val selectedPhotos: MultiItemsWrapper,
                                   private val downloadWebImages: Boolean,
                                   private val downloadExternalGalleryMedia: Boolean,
                                   private val onResourceSelected: (list: List<MediaResource>) -> Unit,
                                   private val downloadResource: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (hasResourcesToDownload(
                selectedPhotos.list,
                downloadWebImages,
                downloadExternalGalleryMedia
            )) {
            // On this path the selection is not reported; only the flag changes.
            downloadResource.value = true
        } else {
            onResourceSelected(selectedPhotos.list.map { it.resource })
        }
    }
}
