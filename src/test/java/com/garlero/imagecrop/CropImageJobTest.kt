package com.garlero.imagecrop

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.garlero.elementsedit.CropStickerImageAction
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.imagecrop.nav.CropImgVM
import com.garlero.imagecrop.nav.ImageCropper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CropImageJobTest {

    /**
     * T4: a sticker's image is handed to the crop screen's view model, and the crop screen's result
     * (here a mirrored matrix over a 400x200 crop) becomes the sticker's image matrix. The crop
     * screen itself is not composed: uCrop maps the image corners before Robolectric lays the view
     * out.
     */
    @Test
    fun `T4 a sticker image is cropped`() {
        // No bitmap is ever set on this sticker.
        val empty = StageSticker(0f, 0f, StickerLoader { _, _, _ -> }, HashMap(), 200f, 200f)
        val sticker = StageSticker(0f, 0f, StickerLoader { _, _, _ -> }, HashMap(), 300f, 200f)
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        sticker.currentBitmap = bitmap
        val vm = CropImgVM()
        val cropper = ImageCropper(vm, null)

        // A sticker with no image yet has nothing to crop.
        CropStickerImageAction(empty, cropper)()
        assertNull(vm.bitmap)

        CropStickerImageAction(sticker, cropper)()
        // The sticker's own bitmap instance is handed over, not a copy.
        assertSame(bitmap, vm.bitmap)
        assertEquals(sticker.imageRect, vm.rect)

        // Mirrors around (200, 100), so the x scale becomes negative.
        val mirrored = Matrix().apply { postScale(-1f, 1f, 200f, 100f) }
        // The crop rectangle is 400x200 (0,100 to 400,300).
        vm.onMatrixReady.onResult(mirrored, RectF(0f, 0f, 400f, 400f), RectF(0f, 100f, 400f, 300f))
        val values = FloatArray(9).also { sticker.getImageMatrix().getValues(it) }
        assertTrue(values[Matrix.MSCALE_X] < 0f)
        // The crop is scaled to 800 px wide and the sticker takes its proportions.
        assertEquals(RectF(0f, 0f, 800f, 400f), sticker.imageRect)
        // The result reaches only the sticker that was cropped.
        assertTrue(empty.getImageMatrix().isIdentity)
    }
}
