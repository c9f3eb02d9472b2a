/*
 * Turns a web image action into a selection; only SELECT is acted on, and every other action is
 * ignored.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import com.ixnerex.commonandroid.ui.components.ImageAction

internal class WebImagePinnedSelectAction(
    private val selectListener: (String, MediaResource) -> Unit,
) : (ImageAction, String, Uri) -> Unit {
    override fun invoke(action: ImageAction, imageUrl: String, uri: Uri) {
        if (action == ImageAction.SELECT) {
            // The key is the uri's string, not the image URL. The resource holds both, plus true
            // as a third argument.
            selectListener.invoke(uri.toString(), MediaResource.WebResource(imageUrl, uri, true))
        }
    }
}
