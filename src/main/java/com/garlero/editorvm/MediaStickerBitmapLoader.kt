/*
 * Loads a media sticker image by URL through the view model's Coil loader, with memory and disk
 * caching, and passes the resulting bitmap to the callback.
 */
package com.garlero.editorvm

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import coil.request.CachePolicy
import coil.request.ImageRequest

suspend fun loadMediaStickerBitmap(
    vm: BasicEditorVM,
    url: String,
    keepOriginalImageSize: Boolean,
    call: (Bitmap) -> Unit
) {
    val builder = ImageRequest.Builder(vm.getApplication<Application>())
        .data(url)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
    // A square mediaStickerSize bound is applied only when the original size need not be kept.
    if (!keepOriginalImageSize) {
        builder.size(vm.mediaStickerSize, vm.mediaStickerSize)
    }
    // With hardware bitmaps off, the result can be a BitmapDrawable; any other drawable type skips
    // the callback.
    builder.allowHardware(false)
    val request = builder.build()
    val result = vm.loader.execute(request)
    (result.drawable as? BitmapDrawable)?.bitmap?.let(call)
}
