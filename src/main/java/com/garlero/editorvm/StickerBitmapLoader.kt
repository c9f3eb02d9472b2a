/*
 * Loads a sticker image by URL through the view model's Coil loader, cached in memory and on disk,
 * bounded to a square of the shared stickerSize.
 */
package com.garlero.editorvm

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import coil.request.CachePolicy
import coil.request.ImageRequest

suspend fun loadStickerBitmap(vm: BasicEditorVM, url: String, call: (Bitmap) -> Unit) {
    val request = ImageRequest.Builder(vm.getApplication<Application>())
        .data(url)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .size(BasicEditorVM.stickerSize, BasicEditorVM.stickerSize)
        .allowHardware(false)
        .build()
    // Hardware bitmaps are off so a BitmapDrawable can come back; any other drawable type leaves
    // call uninvoked.
    val result = vm.loader.execute(request)
    (result.drawable as? BitmapDrawable)?.bitmap?.let(call)
}
