/*
 * Gives each URL fixed file locations. Finished videos and images go in the app's private files
 * directory and in-progress downloads go in the cache directory. Each name is built from the URL's
 * hash code, so one URL always maps to the same paths.
 */
package com.garlero.choosemedia.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaFilesManager @Inject constructor(
    @ApplicationContext val context: Context,
) {

    private val sandboxPath = context.filesDir
    private val cacheDir = context.cacheDir

    fun getFileForVideo(url: String): File {
        // hashCode can be negative, giving names such as media_vid_-42.mp4.
        return File(sandboxPath, "media_vid_${url.hashCode()}.mp4")
    }
    fun getFileForImage(url: String): File {
        return File(sandboxPath, "media_img_${url.hashCode()}.jpg")
    }
    fun getTmpFileForLoading(url: String): File {
        return File(cacheDir, "media_tmp_${url.hashCode()}")
    }


}
