/*
 * Works like the plain gallery selector, but the gallery resource it builds gets true as its third
 * constructor argument.
 */
package com.garlero.choosemedia.ui

import android.net.Uri

internal class GalleryResourceSelectorWithFlag(
    private val selectListener: (String, MediaResource) -> Unit,
) : (Uri, Boolean) -> Unit {
    override fun invoke(uri: Uri, isVideo: Boolean) {
        // The key is uri.toString(), and isVideo false maps to IMAGE.
        selectListener(
            uri.toString(),
            MediaResource.GalleryResource(
                uri,
                if (isVideo) GalleryResourceType.VIDEO else GalleryResourceType.IMAGE,
                true,
            ),
        )
    }
}
