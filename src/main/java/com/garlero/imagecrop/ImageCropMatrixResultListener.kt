/*
 * Single-method callback receiving a Matrix plus viewport and in-viewport crop rectangles.
 */
package com.garlero.imagecrop

import android.graphics.Matrix
import android.graphics.RectF

fun interface ImageCropMatrixResultListener {
    fun onResult(matrix: Matrix, viewPortRect: RectF, cropRectInViewPort: RectF)
}
