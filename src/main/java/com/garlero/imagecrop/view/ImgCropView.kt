/*
 * Wraps uCrop's gesture crop view so callers can observe each image matrix change and ask whether
 * the image covers the crop bounds.
 */
package com.garlero.imagecrop.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

import com.yalantis.ucrop.view.GestureCropImageView

class ImgCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GestureCropImageView(context, attrs) {

    val doesImageWrapCropBounds: Boolean
        get() = isImageWrapCropBounds()

    var matrixListener: MatrixListener? = null

    override fun setImageMatrix(matrix: Matrix?) {
        super.setImageMatrix(matrix)
        // Notified after the superclass applies it, so listeners see the matrix in effect.
        matrixListener?.onNewMatrix(matrix)
    }

    fun interface MatrixListener {
        fun onNewMatrix(m: Matrix?)
    }
}
