/*
 * Fetches an image over OkHttp, decodes it and optionally tints it, then writes it as PNG either
 * into MediaStore's image collection or into a cache file that is put on the clipboard. Both
 * public paths share downloadBitmap and return false when a step fails.
 */
package com.ixnerex.commonandroid.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.provider.MediaStore
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Images from a URL into the gallery or the clipboard, optionally tinted with one colour. */
object MediaUtils {

    /**
     * Returns false if there is no bitmap, MediaStore refuses the insert, no output stream opens
     * or compression fails. The file is named image_<current millis>.png.
     */
    fun downloadImageAndSaveToGallery(context: Context, okHttpClient: OkHttpClient, url: String?, tint: Int? = null): Boolean {
        val bitmap = downloadBitmap(okHttpClient, url, tint) ?: return false
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "image_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
    }

    fun downloadImageAndCopy(context: Context, okHttpClient: OkHttpClient, url: String?, tint: Int? = null): Boolean {
        val bitmap = downloadBitmap(okHttpClient, url, tint) ?: return false
        // Always the same cache file, so each copy overwrites the previous one.
        val file = getFileForClipboard(context)
        if (!file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) return false
        copyFileToClipboard(context, file)
        return true
    }

    fun getFileForClipboard(context: Context) = File(context.cacheDir, "clipboard.png")

    fun copyFileToClipboard(context: Context, file: File) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries the Uri that getFileUri gives for the file, under the label "image",
        // not the pixels themselves.
        clipboard.setPrimaryClip(ClipData.newUri(context.contentResolver, "image", context.getFileUri(file)))
    }

    /**
     * Returns null for a null url, any exception from the call, a response outside 2xx, a missing
     * body or bytes that do not decode.
     */
    private fun downloadBitmap(okHttpClient: OkHttpClient, url: String?, tint: Int?): Bitmap? {
        if (url == null) return null
        val bytes = try {
            // The return inside use leaves downloadBitmap and still closes the response.
            okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return null
                response.body?.bytes()
            }
        } catch (e: Exception) {
            null
        } ?: return null
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        if (tint == null) return bitmap
        // Each opaque pixel takes the tint colour, keeping the image's alpha.
        val tinted = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(tinted).drawBitmap(bitmap, 0f, 0f, Paint().apply { colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN) })
        return tinted
    }
}
