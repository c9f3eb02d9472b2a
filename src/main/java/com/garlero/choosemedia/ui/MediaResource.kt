/*
 * Models each source a chosen media item can come from as a closed set of variants. Two helpers
 * read across the variants: one says whether the item is video, the other gives the local Uri it
 * carries.
 */
package com.garlero.choosemedia.ui

import android.net.Uri

import com.garlero.engine.model.GradientColor

sealed class MediaResource {
    class GalleryResource(
        val uri: Uri,
        val type: GalleryResourceType,
        val externalResource: Boolean = false,//resource that is not inside gallery, but still should be used as gallery resource
    ) : MediaResource()

    class BackgroundUri(val uri: Uri) : MediaResource()

    class Color(val color: GradientColor) : MediaResource()

    /**
     * url or Uri of cached video resource
     */
    class CachedVideoUri(val uri: Uri) : MediaResource()

    class WebResource(
        val url: String,
        val previewUri: Uri? = null,
        val isVideo: Boolean = false,
    ) : MediaResource()

    class ListResource(val items: List<MediaResource>) : MediaResource()

    object Empty : MediaResource()

    val isVideoResource: Boolean
        get() {
            // A WebResource never counts as video here, even when its isVideo flag is true.
            return this is CachedVideoUri || this is GalleryResource && type == GalleryResourceType.VIDEO
        }

    fun uriResource(): Uri? {
        return if (this is GalleryResource) {
            uri
        } else if (this is BackgroundUri) {
            uri
        } else if (this is CachedVideoUri) {
            uri
        } else {
            // Color, WebResource, ListResource and Empty yield null, and a WebResource's
            // previewUri is not returned.
            null
        }
    }
}
