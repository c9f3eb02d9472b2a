/*
 * Adapts image actions from a web image grid into the shared selection callback and forwards only
 * selections.
 */
package com.garlero.choosemedia.ui

import android.net.Uri

internal class ImageActionSelectListener(
    private val selectListener: (id: String, resource: MediaResource) -> Unit
) : (com.ixnerex.commonandroid.ui.components.ImageAction, String, Uri) -> Unit {
    override fun invoke(action: com.ixnerex.commonandroid.ui.components.ImageAction, url: String, uri: Uri){
        // Only the select action is handled; other actions are ignored
        if (action == com.ixnerex.commonandroid.ui.components.ImageAction.SELECT) {
            // The Uri string is the id, as on the gallery and video tabs, so lookups by Uri string
            // such as SelectedItemDecorator find this item; the url travels inside the
            // WebResource.
            selectListener.invoke(uri.toString(), MediaResource.WebResource(url, uri))
        }
    }
}
