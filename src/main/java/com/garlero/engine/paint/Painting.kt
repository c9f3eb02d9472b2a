package com.garlero.engine.paint

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.garlero.engine.paintcore.Size

/**
 * The doodle's pixels: strokes are painted into one bitmap, the input bitmap when one is given.
 * Calls are synchronized on the painting, so strokes may be painted off the UI thread.
 */
class Painting(val size: Size, inputBitmap: Bitmap?, private val bgColor: Int) {
    private val bitmap: Bitmap = inputBitmap
        ?: Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
    private val canvas = Canvas(bitmap)

    @Synchronized
    fun paintStroke(path: Path, brush: Brush, color: Int, weight: Float) {
        brush.draw(canvas, path, color, weight)
    }

    @Synchronized
    fun clear() {
        bitmap.eraseColor(bgColor)
    }

    @Synchronized
    fun snapshot(): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)

    @Synchronized
    fun restore(snapshot: Bitmap) {
        val paint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
        canvas.drawBitmap(snapshot, 0f, 0f, paint)
        snapshot.recycle()
    }
}
