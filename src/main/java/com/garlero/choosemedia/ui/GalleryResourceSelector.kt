/*
 * Turns a gallery pick, given as a URI and a video flag, into a call to the selection listener
 * keyed by the URI string.
 */
package com.garlero.choosemedia.ui

import android.net.Uri

internal class GalleryResourceSelector(
    private val selectListener: (String, MediaResource) -> Unit,
) : (Uri, Boolean) -> Unit {
    override fun invoke(uri: Uri, isVideo: Boolean) {
        // The flag only chooses the type: true gives VIDEO, false gives IMAGE.
        selectListener(
            uri.toString(),
            MediaResource.GalleryResource(
                uri,
                if (isVideo) GalleryResourceType.VIDEO else GalleryResourceType.IMAGE,
            ),
        )
    }
}
