/*
 * Checks stage rules against a real Stage with stickers whose loader hands back a 200 × 200 bitmap
 * at once. The tests cover four rules. Adding an element triggers redraw callbacks while its
 * selection frame appears. A background keeps a cover scale and moves only under two pointers. Hit
 * testing honours each element's time range at `manipulateTime`. A frame drawer puts side markers
 * at the centres of its inset sides. Bounds are read in stage coordinates by mapping an element's
 * local bounds through its transformation matrix.
 */
package com.garlero.engine.scene

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import com.garlero.engine.scene.background.ColorBackSerializer
import com.garlero.engine.scene.background.StageBackgroundElement
import com.garlero.engine.scene.frames.framedrawers.FrameBasicWithPointsDrawer
import com.garlero.engine.scene.sticker.StageSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** Rules of the stage that editing, drawing and saving rest on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StageRulesTest {

    /**
     * The loader calls `done` at once with a 200 × 200 bitmap, so the sticker has a size without
     * any file being read.
     */
    private fun sticker() = StageSticker(loader = { _, _, done -> done(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) })
        .apply { currentStickerPath = "s" }

    private fun bounds(el: StageElement) = RectF().also { el.getBounds(it); el.transformationMatrix.mapRect(it) }

    @Test
    fun `E1 the selection frame asks the stage to redraw while it appears`() {
        val stage = Stage()
        var redraws = 0
        // Counts every redraw request the stage makes.
        stage.refreshDrawingCallback = { redraws++ }
        stage.addElement(sticker())
        // Runs a second of main-looper time, long enough for the frame's appearance to ask for
        // redraws.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(redraws > 0)
    }

    @Test
    fun `E1 the background covers the viewport and moves only with two fingers`() {
        val stage = Stage()
        stage.setViewPort(1000f, 1000f)
        val image = BitmapDrawable(null, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888))
        // Example: 21 × 100 × 50 gives 2100 × 1050. Centred on the 1000 × 1000 viewport, that puts
        // the left edge at (1000 − 2100) / 2 = −550 and the top at (1000 − 1050) / 2 = −25.
        stage.setBackGroundDrawableWithParams(image, serializer = ColorBackSerializer(ElementColorModel(0)))
        val back = stage.elements.single() as StageBackgroundElement
        // Cover scale with 5 % overscan: 1.05 * max(1000 / 100, 1000 / 50) = 21, centred.
        assertEquals(RectF(-550f, -25f, 1550f, 1025f), bounds(back))

        stage.setTargetElement(back)
        // With one pointer the background stays put at −550.
        stage.translate(100f, 0f, pointerCount = 1)
        assertEquals(-550f, bounds(back).left, 0.01f)
        // With two pointers the same 100-unit move shifts it from −550 to −450.
        stage.translate(100f, 0f, pointerCount = 2)
        assertEquals(-450f, bounds(back).left, 0.01f)
    }

    @Test
    fun `E1 only elements shown at the manipulation time can be selected`() {
        val stage = Stage()
        val early = sticker().apply { setTimeRange(0L..1000L) }
        stage.addElement(early, LayoutParams(Gravity.CENTER))
        stage.manipulateTime = 2000L
        // 2000 is outside 0..1000, so nothing is found at the point.
        assertFalse(stage.findTarget(500f, 500f))
        stage.manipulateTime = 500L
        // At 500 the element is shown again, so the same point hits it.
        assertTrue(stage.findTarget(500f, 500f))
    }

    @Test
    fun `D4 a frame's side markers sit at the centres of its sides wherever it stands`() {
        val markers = mutableListOf<RectF>()
        // A canvas that records each drawRect call instead of drawing.
        val canvas = object : Canvas() {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                markers += RectF(left, top, right, bottom)
            }
        }
        // The frame is 100..300 × 200..600 with a spacing of 10.
        FrameBasicWithPointsDrawer().drawFrame(canvas, RectF(100f, 200f, 300f, 600f), 10f)
        // inset by the spacing to 110..290 x 210..590, whose centre is 200, 400
        assertTrue(markers.any { it.centerX() == 110f && it.centerY() == 400f })
        // The top marker sits at the horizontal centre, x 200, on the inset top edge, y 210.
        assertTrue(markers.any { it.centerX() == 200f && it.centerY() == 210f })
    }
}
