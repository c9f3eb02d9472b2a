/*
 * Copies a file on disk into the shared media store, and deletes media-store entries by URI.
 * saveMediaFile inserts a pending row under DCIM for images or Movies for video, in a subfolder
 * named after the app's label. It then writes the file's bytes through a descriptor opened on the
 * returned URI and clears the pending flag with an update. It returns the inserted URI, or null
 * when the insert fails.
 */
package com.garlero.engine.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object SaveUtils {
    enum class MediaType(val mimeType: String) {
        VIDEO("video/mp4"), IMAGE("image/jpeg")
    }

    private fun folderName(type: MediaType): String {
        return when (type) {
            MediaType.IMAGE -> Environment.DIRECTORY_DCIM
            MediaType.VIDEO -> Environment.DIRECTORY_MOVIES
        }
    }



    fun deteleMediaFile(
        context: Context,
        uri: Uri
    ) {
        context.contentResolver.delete(uri,null,null)
    }

    fun saveMediaFile(
        context: Context,
        filePath: String,
        type: MediaType = MediaType.IMAGE
    ): Uri? {
        // The display name is the current epoch milliseconds between FNTL_ and _save, with no file
        // extension added.
        val fileName = "FNTL_" + System.currentTimeMillis() + "_save"
        val resolver = context.contentResolver

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, type.mimeType)
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                folderName(type) + "/" + context.applicationInfo.loadLabel(context.packageManager) + "/"
            )
            // The row stays pending while its bytes are written and is cleared only after the copy
            // finishes.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val collection = if (type == MediaType.IMAGE)
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        else
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        val destinationUri = resolver.insert(collection, contentValues)

        destinationUri?.let { uri ->
            resolver.openFileDescriptor(uri, "w").use { destination ->
                destination?.let {
                    FileOutputStream(it.fileDescriptor).use { output ->
                        try {
                            // A failed read or write is only printed, so the flag is still cleared
                            // and the URI is still returned.
                            FileInputStream(File(filePath)).use { input ->
                                input.copyTo(output)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Both branches reuse the same ContentValues, so the update rewrites name, type and
            // path along with the cleared flag.
            if (type == MediaType.IMAGE) contentValues.apply { put(MediaStore.MediaColumns.IS_PENDING,0) }
            else contentValues.apply { put(MediaStore.MediaColumns.IS_PENDING,0) }

            resolver.update(uri, contentValues, null, null)
        }
        return destinationUri
    }


    private fun getDataColumn(context: Context, uri: Uri): String? {
        // Returns null when the query gives no cursor or no first row; use closes the cursor
        // either way.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA),null,null,null).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) return null
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            return cursor.getString(columnIndex)
        }
    }


}
