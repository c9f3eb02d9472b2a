/*
 * Downloads a URL into a file using an OkHttpClient's blocking call, and gives any object a log
 * tag. The Flow version reports percent progress for each chunk, then ends with Success or Error.
 * The Boolean version only reports the final outcome. Both stream the body through a 32 KiB buffer
 * into the file, overwriting it.
 */
package com.ixnerex.commonandroid.utils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Bytes read per chunk in both downloads; in the Flow version each chunk also produces one
 * progress emission.
 */
private val DOWN_BUFFER_SIZE = 32768

/**
 * For an instance of a class named Player this gives "BA_Player".
 */
val Any.TAG: String
    get() = "BA_${javaClass.simpleName}"

suspend fun OkHttpClient.downloadFile(file: File, url: String): Flow<DownloadResult> = flow {

    var bis: BufferedInputStream? = null
    var fos: FileOutputStream? = null
    try {
        val request: Request = Request.Builder()
            .url(url)
            .build()
        val response = newCall(request).execute()
        // A non-2xx status ends the flow with this single Error before the file is opened, so the
        // file is left untouched.
        if (!response.isSuccessful) {
            emit(DownloadResult.Error("not successful"))
            return@flow
        }
        response.body?.byteStream()?.let { byteStream ->
            val contentLength: Long = response.body?.contentLength() ?: 1
            var total: Long = 0 // total bytes read
            var count = 0 // count of bytes read
            bis = BufferedInputStream(byteStream) // so that we can read bytes
            fos = FileOutputStream(file)
            val data = ByteArray(DOWN_BUFFER_SIZE)
            // read returns -1 at end of stream, which ends the loop; a null stream is also mapped
            // to -1.
            while (bis?.read(data).also { count = it ?: -1 } != -1) {
                total += count
                fos?.write(data, 0, count)
                // Percent of the reported length, e.g. 16384 of 65536 bytes read gives 25.
                emit(DownloadResult.Progress((total * 100.0 / contentLength).roundToInt()))
            }
            fos?.flush()
            fos?.close()
            bis?.close()
            emit(DownloadResult.Success)
        }
    } finally {
        // Closes the streams again on every exit path, including an exception mid-copy; close
        // errors here are ignored.
        try {
            fos?.close()
            bis?.close()
        } catch (e: Exception) {
        }
    }
}.catch { e ->
    emit(DownloadResult.Error(e.message.toString(), e as? Exception))
}

/**
 * Blocking copy without progress; false when the status is not successful, the body is null or anything throws.
 */
suspend fun OkHttpClient.downloadFileSync(file: File, url: String): Boolean {

    try {
        val request: Request = Request.Builder()
            .url(url)
            .build()
        val response = newCall(request).execute()
        if (!response.isSuccessful) {
            return false
        }
        response.body?.byteStream()?.let { byteStream ->
            var count = 0 // count of bytes read
            val bis = BufferedInputStream(byteStream) // so that we can read bytes
            val fos = FileOutputStream(file)
            val data = ByteArray(DOWN_BUFFER_SIZE)
            while (bis.read(data).also { count = it } != -1) {
                fos.write(data, 0, count)
            }
            fos.flush()
            fos.close()
            bis.close()
            return true
        } ?: return false
    } catch (e: Exception) {
        return false
    }
}
