/*
 * Starts a crop by staging the bitmap, rect, matrix and listener in the shared view model, then
 * navigating to the crop route.
 */
package com.garlero.imagecrop.nav

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.navigation.NavController
import com.garlero.imagecrop.ImageCropMatrixResultListener

class ImageCropper(
    private val vm: CropImgVM,
    private val navController: NavController?
) {

    fun cropImage(
        bitmap: Bitmap,
        rect: RectF,
        matrix: Matrix,
        onMatrixReady: ImageCropMatrixResultListener,
    ) {
        vm.bitmap = bitmap
        // set copies the values into the view model's own objects, so later changes by the caller
        // have no effect.
        vm.rect.set(rect)
        vm.matrix.set(matrix)
        vm.onMatrixReady = onMatrixReady
        navController?.navigate(imageCropRoute)
    }

}
