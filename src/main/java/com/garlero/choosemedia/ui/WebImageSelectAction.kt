/*
 * Reacts to SELECT on a web image by reporting a resource built from its URL alone.
 */
package com.garlero.choosemedia.ui

import com.ixnerex.commonandroid.ui.components.ImageAction

internal class WebImageSelectAction(
    private val selectListener: (String, MediaResource) -> Unit,
) : (ImageAction, String, Boolean) -> Unit {
    override fun invoke(action: ImageAction, imageUrl: String, isVideo: Boolean) {
        if (action == ImageAction.SELECT) {
            // The image URL serves both as the listener key and as the resource's only argument.
            selectListener.invoke(imageUrl, MediaResource.WebResource(imageUrl))
        }
    }
}
