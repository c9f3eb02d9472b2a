/*
 * Reports a SELECT on a web image as a resource that holds both the image URL and the uri.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import com.ixnerex.commonandroid.ui.components.ImageAction

internal class WebImageUriSelectAction(
    private val selectListener: (String, MediaResource) -> Unit,
) : (ImageAction, String, Uri) -> Unit {
    override fun invoke(action: ImageAction, imageUrl: String, uri: Uri) {
        if (action == ImageAction.SELECT) {
            // The key is the uri's string form, not the image URL.
            selectListener.invoke(uri.toString(), MediaResource.WebResource(imageUrl, uri))
        }
    }
}
