/*
 * Opens the image cropper on the sticker's current bitmap, image rect and image matrix. When the
 * cropper calls back, the sticker takes the returned matrix, rect and bitmap. Nothing happens if
 * the sticker has no bitmap.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.imagecrop.nav.ImageCropper

internal class CropStickerImageAction(
    private val sticker: StageSticker,
    private val imageCropper: ImageCropper
) : () -> Unit {
    override fun invoke() {
        // The callback's bitmap parameter shadows this one, so the sticker gets the bitmap the
        // cropper returns.
        sticker.currentBitmap?.let { bitmap ->
            imageCropper.cropImage(
                bitmap,
                sticker.imageRect,
                sticker.getImageMatrix()
            ) { matrix, rect, bitmap ->
                sticker.setImageMatrix(matrix, rect, bitmap)
            }
        }
    }
}
