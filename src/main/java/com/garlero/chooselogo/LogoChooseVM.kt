/*
 * Turns a chosen photo into a logo file and lists the logos made before. photoClicked loads the
 * photo into image. clip draws that bitmap through the caller's matrix onto a width-by-height
 * canvas cut to a Shape, writes it as a PNG in the app's files directory and posts the file's path
 * to logoGenerated. Every saved name starts with prefix, which getAllFiles filters on, so
 * fetchAllLogos lists those files newest first. clip needs image to hold a bitmap before it runs.
 */
package com.garlero.chooselogo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixnerex.commonandroid.FetchImagesViewModel
import com.ixnerex.commonandroid.GlideLoaders
import com.ixnerex.commonandroid.PhotoModel

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogoChooseVM @Inject constructor(app: Application) : FetchImagesViewModel(app) {
    val image = MutableLiveData<Bitmap>()
    val logos = MutableLiveData<List<LogoItem>>()
    /**
     * Receives the absolute path of each PNG that clip writes.
     */
    val logoGenerated = MutableLiveData<String?>()
    private val prefix = "logo_"

    /** The image picked from the gallery that the edit step makes a logo of. */
    var selectLogoUri: Uri? = null
        private set

    fun chooseLogoFromGallery(uri: Uri) {
        selectLogoUri = uri
    }
    fun photoClicked(item: PhotoModel) {
        GlideLoaders.loadBitmapFromPath(
            getApplication<Application>(), item.path.toString(),
            image, 800, 800
        )
    }

    fun fetchAllLogos() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is used because this runs on the IO dispatcher; sorting by
                // lastModified descending puts the newest logo first.
                logos.postValue(getAllFiles().sortedByDescending { it.lastModified() }.map {
                    return@map LogoItem(Uri.fromFile(it), it.absolutePath)
                })
            }
        }
    }

    enum class Shape {
        CIRCLE, RECTANGLE, RECTANGLE_ROUNDED, DEF_RATIO
    }

    fun clip(
        width: Int,
        height: Int,
        matrix: Matrix,
        shape: Shape,
        opacity: Float,
        progress: MutableLiveData<Boolean>
    ) {
        progress.postValue(true)
        viewModelScope.launch {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val can = Canvas(bitmap)
            // Opacity is read as a percentage: 50 gives 50 * 2.55 = 127.5, which truncates to an
            // alpha of 127 out of 255.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = (opacity * 2.55f).toInt() }

            val path = Path()
            when (shape) {
                // DEF_RATIO clips exactly like RECTANGLE here, keeping the whole width-by-height
                // area.
                Shape.DEF_RATIO, Shape.RECTANGLE -> {
                    path.addRect(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                        Path.Direction.CW
                    )
                }
                Shape.CIRCLE -> {
                    // The radius is half the shorter side, so a 400 by 300 canvas gets a circle of
                    // radius 150 centred at (200, 150).
                    path.addCircle(width / 2f, height / 2f, min(width/2f, height/2f), Path.Direction.CW)
                }
                Shape.RECTANGLE_ROUNDED -> {
                    path.addRoundRect(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                        100f,
                        100f,
                        Path.Direction.CW
                    )
                }
            }
            // Restoring in finally removes the clip even if drawBitmap throws; image.value must
            // already have been set by photoClicked.
            var save = can.save()
            can.clipPath(path)
            try {
                can.drawBitmap(image.value!!, matrix, paint)
            } finally {
                can.restoreToCount(save)
            }
            val path2 = saveBitmap(bitmap)
            // saveBitmap returns only after compressing has finished, so these pixels are no
            // longer needed.
            bitmap.recycle()
            progress.postValue(false)
            logoGenerated.postValue(path2)
        }
    }

    private fun getFileForWrite(): File {
        return File(getApplication<Application>().filesDir, prefix + "_" + UUID.randomUUID() + ".png")
    }

    suspend fun saveBitmap(b: Bitmap): String {
        val file = getFileForWrite()
        withContext(Dispatchers.IO) {
            FileOutputStream(file).use { b.compress(Bitmap.CompressFormat.PNG, 95, it) }
        }
        return file.absolutePath
    }

    data class LogoItem(
        val uri: Uri,
        val path: String
    )

    /**
     * Matches any name in filesDir that starts with prefix, which includes every file
     * getFileForWrite names.
     */
    internal fun getAllFiles(): List<File> =
        getApplication<Application>().filesDir.listFiles { _, s -> s.startsWith(prefix) }!!
            .toList()
}
