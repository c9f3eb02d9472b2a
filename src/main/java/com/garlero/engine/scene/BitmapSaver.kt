/*
 * Renders a stage element into an ARGB_8888 bitmap by moving its bounds to the bitmap origin and
 * drawing it through the inverse of its transformation matrix. saveToFile writes that bitmap as a
 * PNG on the IO dispatcher, and saveToGallery builds on it by passing the resulting cache file's
 * path to SaveUtils.saveMediaFile.
 */
package com.garlero.engine.scene

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import androidx.core.graphics.withSave
import androidx.core.graphics.withScale
import com.garlero.engine.util.SaveUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call reuses the same cache file name, so each save overwrites the previous temp image;
 * onSaved(true) runs on the IO dispatcher, and only after saveMediaFile returns without an
 * IOException.
 */
suspend fun BasicStageElement.saveToGallery(context: Context, onSaved: (Boolean) -> Unit = {})  {
    val tmp = File(context.cacheDir, "tmp_stage_save.png")
    if (!this.saveToFile(tmp)) {
        onSaved(false)
        return
    }
    withContext(Dispatchers.IO) {
        try {
            SaveUtils.saveMediaFile(context, tmp.absolutePath)
            onSaved(true)
        } catch (e: IOException) {
            Log.e(TAG, "save to gallery error: ", e )
            onSaved(false)
        }
    }
}

suspend fun BasicStageElement.saveToFile(file:File) : Boolean {
    var isSuccess = true
    val bitmap = saveToBitmap()
    // Rendering stays on the caller's dispatcher and only compression and writing move to IO; PNG
    // is lossless, so the quality value 95 changes nothing.
    withContext(Dispatchers.IO) {
        val out = FileOutputStream(file)
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            isSuccess = false
            Log.e(TAG, "saveToFile: ", e)
        }
    }
    bitmap.recycle()
    return isSuccess
}

fun StageElement.saveToScaledBitmap(widthPx: Int, heightPx: Int): Bitmap {
    val rect = RectF()
    getBounds(rect)
    val timeMs = if (this is BasicStageElement) {
        getTimeRange().first
    } else 0L
    // Fits the bounds inside the target and keeps the aspect ratio: bounds of 200x100 in a 100x100
    // target give a scale of 0.5, so the drawing is 100x50.
    val scale = min(widthPx / rect.width(), heightPx / rect.height())

    val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.translate(-rect.left * scale, -rect.top * scale)
    canvas.drawColor(Color.TRANSPARENT)
    val invert = Matrix()
    transformationMatrix.invert(invert)
    canvas.withScale(scale, scale) {
        withSave {
            concat(invert)
            draw(canvas, timeMs)
        }
    }
    return bitmap
}

fun StageElement.saveToBitmap(): Bitmap {
    val rect = RectF()
    getBounds(rect)
    // Grows the bounds by 20 on every side, so 100x50 becomes 140x90; the two translates below add
    // up to moving the grown rect's corner to the origin.
    rect.inset(-paddings, -paddings)
    val bitmap = Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.translate(-rect.left - paddings, -rect.top - paddings)
    canvas.translate(paddings, paddings)
    canvas.drawColor(Color.TRANSPARENT)
    val invert = Matrix()
    transformationMatrix.invert(invert)
    canvas.withSave {
        concat(invert)
        draw(canvas, 0L)
    }
    return bitmap
}

private const val TAG = "BitmapSaver"
private const val paddings = 20f
