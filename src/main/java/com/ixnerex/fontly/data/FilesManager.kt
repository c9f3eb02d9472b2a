/*
 * Keeps the app's files in its private files directory: photos fetched through Glide, compressed
 * bitmaps, local fonts copied from content URIs and fonts downloaded with OkHttp. Each path is
 * built from an id plus a fixed prefix or infix, so callers can find a file again from its id.
 * Font files are named from the font id and the extension of their source URL, and getIdByPath
 * reverses that naming. While downloadFontWithProgress runs, it publishes per-font progress in
 * fontsDownloadProgress and removes the entry when the download ends.
 */
package com.ixnerex.fontly.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.bumptech.glide.Glide
import com.ixnerex.commonandroid.utils.DownloadResult
import com.ixnerex.commonandroid.utils.downloadFile
import com.ixnerex.commonandroid.utils.downloadFileSync
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import okhttp3.OkHttpClient

class FilesManager @Inject constructor(
    @ApplicationContext val context: Context,
    val okHttpClient: OkHttpClient
) {

    /**
     * Maps font id to its last reported progress. Every update copies the map and emits the copy,
     * because a state flow skips a value equal to its current one, so changing the same map in
     * place would notify no one.
     */
    val fontsDownloadProgress = MutableStateFlow<Map<Int, Int>>(mutableMapOf())

    private val sandboxPath: File = context.filesDir

    suspend fun savePhoto(uri: Uri, projId: String): File? {
        val photoId = generateImgId()
        return savePhoto(uri, projId, photoId)
    }

    private suspend fun savePhoto(uri: Uri, projId: String, photoId: String): File? = withContext(Dispatchers.IO) {
        try {
            // For projId "42" and photoId "ab_img.jpg" the name is "42p_ab_img.jpg". With
            // overwrite = true, saving again under the same name replaces the old file.
            val destination = File(sandboxPath, "${projId}p_$photoId")
            // get() blocks the calling thread until Glide has the file, so this overload runs
            // on Dispatchers.IO.
            val originFile = Glide.with(context)
                .downloadOnly()
                .load(uri)
                .submit()
                .get()

            originFile.copyTo(destination, overwrite = true)
            destination
        } catch (e: Exception) {
            // Any failure, including a Glide load error raised by get(), returns null to the
            // caller instead of throwing.
            e.printStackTrace()
            null
        }
    }

    suspend fun saveFirstPhoto(uri: Uri, projId: String): File? {
        val photoId = generateImgId()
        return savePhoto(uri, projId, photoId)
    }

    suspend fun saveSecondPhoto(uri: Uri, projId: String): File? {
        val photoId = generateImgId()
        return savePhoto(uri, projId, photoId)
    }

    private fun generateImgId(): String {
        // The name always ends in "_img.jpg", but the bytes are copied unchanged, whatever format
        // the source has.
        return UUID.randomUUID().toString() + "_img.jpg"
    }

    fun getFileForSongId(id: String): File {
        return File(sandboxPath, "song_$id")
    }

    fun getFileForFontId(id: String): File {
        return File(sandboxPath, "font_$id")
    }

    /**
     * Writes to the path from getFileForFont and returns that file only when downloadFileSync
     * returns true, otherwise null.
     */
    suspend fun downloadFont(id: Int, url: String) = withContext(Dispatchers.IO) {
        val file = getFileForFont(id, url)
        if (okHttpClient.downloadFileSync(
                file,
                url
            )
        ) file else null
    }

    suspend fun downloadFontWithProgress(font: FontDbEntity): File? {
        val dest = getFileForFont(font.id, font.fileUrl)
        Log.d(TAG, "downloading font with id = ${font.id} url = ${font.fileUrl}")

        // Progress events update this font's map entry, and a terminal event removes it. Only the
        // terminal events pass the filter, and singleOrNull gives null when there are none or more
        // than one. In either case the method returns null.
        val isSuccessful = downloadFileAsync(
            file = dest,
            url = font.fileUrl
        ).distinctUntilChanged()
            .onEach {
                if (it == DownloadResult.Success) {
                    Log.d(TAG, "Download success")
                }
                if (it is DownloadResult.Error) {
                    Log.d(TAG, "Download error")
                }
                if (it is DownloadResult.Progress) {
                    Log.d(TAG, "progress ${it.progress}")
                    val state = fontsDownloadProgress.value.toMutableMap()
                    state[font.id] = it.progress
                    fontsDownloadProgress.tryEmit(state)
                }

                // Both success and error clear the entry, so observers stop showing the font as
                // downloading.
                if (it is DownloadResult.Error || it is DownloadResult.Success) {
                    val state = fontsDownloadProgress.value.toMutableMap()
                    state.remove(font.id)
                    fontsDownloadProgress.tryEmit(state)
                }
            }
            .filter { it !is DownloadResult.Progress }
            .map { it == DownloadResult.Success }
            .singleOrNull()

        Log.d("FontsContentRepoImpl", dest.path)
        return if (isSuccessful == true) dest else null
    }

    suspend fun downloadFileAsync(file: File, url: String): Flow<DownloadResult> {
        return okHttpClient.downloadFile(file, url)
    }

    suspend fun addLocalFont(id: Int, uri: Uri): File {
        // This string only reaches getFileForFont, which takes its extension for the file name.
        val url = "someURL.ttf"
        val dest = getFileForFont(id, url)
        val inputStream = context.contentResolver.openInputStream(uri)
        // If openInputStream returns null, nothing is written, but dest is still returned.
        inputStream?.copyTo(dest.outputStream())
        return dest
    }

    fun getFileForFont(id: Int, url: String): File {
        val fileExt = url.fileExtension()
        // For id 7, if fileExtension gives "otf", the file is "font_7.otf".
        return File(sandboxPath, "$FONT_FILE_NAME_PREFIX$id.$fileExt")
    }

    fun getIdByPath(path: String): Int? {
        // For ".../font_7.otf", nameWithoutExtension is "font_7", which becomes "7" and then 7.
        // Any name without a numeric id after the prefix gives null.
        return File(path).nameWithoutExtension.removePrefix(FONT_FILE_NAME_PREFIX).toIntOrNull()
    }

    fun getFileForStickerId(id: String): File {
        return File(sandboxPath, "sticker_$id")
    }

    /**
     * Does the same Glide fetch and copy as savePhoto, but into a file the caller chooses, and
     * returns null on failure.
     */
    suspend fun download(uri: Uri, file: File) = withContext(Dispatchers.IO) {
        try {
            val originFile = Glide.with(context)
                .downloadOnly()
                .load(uri)
                .submit()
                .get()
            originFile.copyTo(file, overwrite = true)
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun saveBitmapToFile(bitmap: Bitmap, projId: String, photoId: String): File {
        val destination = File(sandboxPath, "${projId}p_$photoId")

        // PNG is lossless, so compress ignores the quality value 95.
        withContext(Dispatchers.IO) {
            destination.outputStream().use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 95, fileOutputStream)
            }
        }
        return destination
    }

    companion object {
        val FONT_FILE_NAME_PREFIX = "font_"
        const val TAG = "FilesManager"
    }
}
