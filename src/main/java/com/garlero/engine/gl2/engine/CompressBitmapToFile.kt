/*
 * Writes the bitmap into the target file as JPEG at quality 99, then flushes and closes the
 * stream.
 */
package com.garlero.engine.gl2.engine

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

internal suspend fun compressBitmapToFile(target: File, bitmap: Bitmap) {
    val fos = FileOutputStream(target)
    bitmap.compress(Bitmap.CompressFormat.JPEG, 99, fos)
    fos.flush()
    fos.close()
}
