/*
 * Builds the single-item picker intent and filters it by the gallery mode that getMode returns at
 * launch.
 */
package com.garlero.gallerycompose

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class OpenPhotoVideo(
    val getMode: () -> SelectGalleryMediaMode
) : ActivityResultContracts.GetContent() {
    override fun createIntent(context: Context, input: String): Intent {
        return super.createIntent(context, input).apply {
            putExtra(Intent.EXTRA_MIME_TYPES, getMode().mimes)
            type = getMode().mime
        }
    }
}
