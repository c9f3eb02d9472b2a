package com.garlero.boomerang.editor

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import com.garlero.resultshare.RenderResultResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts the rendered result in the gallery: the file that fits the user (the free one when there is
 * one), as a video or an image. Fails when nothing has been rendered yet, or the render failed.
 */
internal suspend fun BoomerangEditorVM.saveToMediaStore(): Result<Uri> = withContext(Dispatchers.IO) {
    runCatching {
        // A result that carries an error message counts as nothing rendered, and runCatching turns
        // the failed check into a failed Result instead of a throw.
        val res = checkNotNull(resultResourceStateFlow.value?.takeIf { it.errorMsg.isEmpty() }) { "nothing rendered yet" }
        // The free file wins when there is one, so an unpaid user's gallery copy is the free
        // version.
        val file = res.freeVersionFile ?: res.file
        val video = res.type == RenderResultResource.Type.VIDEO
        val resolver = getApplication<Application>().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
        }
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = checkNotNull(resolver.insert(collection, values)) { "the gallery refused ${file.name}" }
        // The resolver may hand back no stream. Both streams are closed by use, even when the copy
        // throws.
        checkNotNull(resolver.openOutputStream(uri)).use { out -> file.inputStream().use { it.copyTo(out) } }
        uri
    }
}
