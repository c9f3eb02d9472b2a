/*
 * Finishes a doodle by cropping the drawn bitmap, saving the crop to a timestamped file in the
 * project, recycling the original, and adding the crop as a doodle sticker placed using the crop
 * rectangle's left and top.
 */
package com.garlero.editorvm

import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.util.BitmapUtils

internal suspend fun BasicEditorVM.stopDoodleDrawing(bitmap: Bitmap) {
    val cropResult = BitmapUtils.crop(bitmap)
    val bmp = cropResult.first
    val file = filesMan.saveBitmapToFile(
        bmp, projectId, "doodle_" + System.currentTimeMillis()
    )
    bitmap.recycle()
    val uri = Uri.fromFile(file)
    addDoodleBitmap(
        bmp,
        uri,
        StickerType.DOODLE,
        LayoutParams(Gravity.TOP or Gravity.START, cropResult.second.left, 0, cropResult.second.top)
    )
}
