/*
 * Builds the multi-select picker intent and filters it by the gallery mode that getMode returns at
 * launch.
 */
package com.garlero.gallerycompose

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class OpenMultiplePhotosVideos(
    val getMode: () -> SelectGalleryMediaMode
) : ActivityResultContracts.GetMultipleContents() {
    override fun createIntent(context: Context, input: String): Intent {
        return super.createIntent(context, input).apply {
            putExtra(Intent.EXTRA_MIME_TYPES, getMode().mimes)
            // This replaces the type that super set from input, so input does not affect
            // filtering.
            type = getMode().mime
        }
    }
}
