/*
 * Builds a stage with a magenta colour background and two solid stickers, draws it into a 500 x
 * 500 bitmap through StageDrawer, and checks pixels, time ranges, the draw hash and one element's
 * export. The sticker loader hands back its bitmap at once, so drawing needs no waiting. Pixels
 * are read from bitmaps rendered in native graphics mode.
 */
package com.garlero.engine.scene

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.garlero.engine.drawer.element.StageDrawer
import com.garlero.engine.scene.background.ColorBackSerializer
import com.garlero.engine.scene.sticker.StageSticker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** E3: a stage drawn to a Bitmap through StageDrawer, and one element exported. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StageDrawingTest {

    /**
     * The loader calls done at once with a 200 x 200 bitmap filled with color.
     */
    private fun sticker(color: Int) = StageSticker(loader = { _, _, done ->
        done(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
    }).apply { currentStickerPath = "sticker-$color" }

    @Test
    fun `E3 the stage is drawn to a bitmap and an element is exported`() {
        val stage = Stage()
        stage.setBackGroundDrawableWithParams(ColorDrawable(Color.MAGENTA), serializer = ColorBackSerializer(ElementColorModel(Color.MAGENTA)))
        val red = sticker(Color.RED)
        // Centred, the red sticker covers the middle pixel (250, 250).
        stage.addElement(red, LayoutParams(Gravity.CENTER))
        // Shown only from 1 s on, so a frame at 0 ms leaves it out.
        val late = sticker(Color.BLUE).apply { setTimeRange(1000L..2000L) }
        stage.addElement(late, LayoutParams(Gravity.TOP or Gravity.START))

        val drawer = StageDrawer(stage)
        val frame = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
        // At 0 ms the blue sticker is outside its 1000 to 2000 range, so (10, 10) shows the
        // magenta background.
        drawer.drawFrame(0f, Canvas(frame), 0L)
        assertEquals(Color.RED, frame.getPixel(250, 250))
        assertEquals(Color.MAGENTA, frame.getPixel(10, 10))
        // At 1500 ms the blue sticker is inside its range and drawn at the top-left corner.
        drawer.drawFrame(0f, Canvas(frame), 1500L)
        assertEquals(Color.BLUE, frame.getPixel(10, 10))

        // The hash depends on element positions: moving red by 10 px changes it.
        val before = drawer.countDrawHashCode(0f, 0L)
        red.translate(10f, 0f)
        assertNotEquals(before, drawer.countDrawHashCode(0f, 0L))

        // The export holds the element alone, untransformed, with a 20 px margin.
        val exported = red.saveToBitmap()
        // Worked size: a 200 px sticker plus a 20 px margin on each side is 240.
        assertEquals(240, exported.width)
        assertEquals(Color.RED, exported.getPixel(120, 120))
        assertEquals(Color.TRANSPARENT, exported.getPixel(5, 5))
        // The margin is the same on each side: the element spans 20 to 220.
        assertEquals(Color.RED, exported.getPixel(25, 120))
        assertEquals(Color.TRANSPARENT, exported.getPixel(230, 120))
        // A 50 x 50 scaled export is still red at its centre.
        assertEquals(Color.RED, red.saveToScaledBitmap(50, 50).getPixel(25, 25))

        val file = File.createTempFile("element", ".png")
        // saveToFile is a suspend call returning true on success; the PNG decodes to the same 240
        // px width.
        assertTrue(runBlocking { red.saveToFile(file) })
        assertEquals(240, file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)
    }
}
