/*
 * A click handler bound to one PhotoModel that forwards its fullUri and isVideo flag to
 * onPhotoClick.
 */
package com.garlero.gallerycompose

import android.net.Uri

internal class PhotoClick(
    private val onPhotoClick: Function2<Uri, Boolean, Unit>,
    private val item: PhotoModel
) : Function0<Unit> {

    override fun invoke() {
        onPhotoClick(item.fullUri, item.isVideo)
    }

}
