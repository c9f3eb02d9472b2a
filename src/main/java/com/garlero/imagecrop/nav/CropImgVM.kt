/*
 * Carries the crop inputs and result listener from ImageCropper, which writes them, to the crop
 * destination, which reads them. Until then it holds no bitmap, empty geometry and a listener that
 * does nothing.
 */
package com.garlero.imagecrop.nav

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.lifecycle.ViewModel
import com.garlero.imagecrop.ImageCropMatrixResultListener
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CropImgVM
@Inject
constructor() : ViewModel() {

    internal var bitmap: Bitmap? = null
    internal var rect: RectF = RectF()
    internal var matrix: Matrix = Matrix()
    internal var onMatrixReady: ImageCropMatrixResultListener = ImageCropMatrixResultListener { _, _, _ -> }
}
