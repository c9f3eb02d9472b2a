/*
 * Draws one bitmap over the canvas, first filling the canvas with a solid color when one is given.
 * Each frame rebuilds the draw matrix from the supplied matrix plus a uniform scale that makes
 * matrixRectF cover the canvas. The draw hash mixes the bitmap, matrix values, rect and color.
 */
package com.garlero.engine.drawer.element

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.model.GradientColor
import kotlin.math.max

class BitmapDrawer(
    val b: Bitmap,
    val matrix: Matrix? = null,
    val matrixRectF: RectF = RectF(),
    val canvasColor: GradientColor?
) : Drawer {

    val p = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
    }
    val buf = Rect()
    private val drawMatrix = Matrix()
    /**
     * Scratch buffer for the nine matrix values; with a null matrix it keeps its initial zeros, so
     * that hash term stays constant.
     */
    private val arr = FloatArray(9)

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        matrix?.getValues(arr)
        return hashCode() + b.hashCode() + arr.contentHashCode() + matrixRectF.hashCode() + (canvasColor?.hashCode()
            ?: 0)
    }

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // A null matrix resets drawMatrix to identity, and set() also clears the previous frame's
        // scale.
        drawMatrix.set(matrix)
        if (canvas.width > 0 && canvas.height > 0) {
            if (matrixRectF.width() > 0 && matrixRectF.height() > 0) {
                // Cover scale: the larger ratio wins so both axes are filled, e.g. a 1080x1920
                // canvas and a 540x1200 rect give max(2, 1.6) = 2, applied after the supplied
                // matrix.
                val s = max(
                        canvas.width / matrixRectF.width(),
                        canvas.height / matrixRectF.height()
                )
                drawMatrix.postScale(s, s)
            }
        }
        // A transparent fill is skipped, leaving the canvas content under the bitmap.
        if (canvasColor != null && canvasColor.color != Color.TRANSPARENT) {
            canvas.drawColor(canvasColor.color)
        }
        canvas.drawBitmap(b, drawMatrix, p)
    }
}
