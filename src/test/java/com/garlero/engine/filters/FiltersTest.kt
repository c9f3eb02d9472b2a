/*
 * Checks the LUT colour filter and the blurred stage background under Robolectric's native
 * graphics mode, so Bitmap pixels are actually computed. A helper builds a 64 x 64 LUT image from
 * any per-channel mapping, and a fixed two-pixel picture is the source. assertRgb compares each
 * channel with a tolerance of 2. The background test samples one row across a hard black-to-white
 * edge and expects a gradual fade.
 */
package com.garlero.engine.filters

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.garlero.engine.scene.background.StageBackgroundElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** G4: the LUT filter and the blurred stage background. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FiltersTest {

    /**
     * Lays out a 16-level cube: px % 16 and py % 16 index red and green inside a 16 x 16 tile, and
     * the tile number z = py / 16 * 4 + px / 16 indexes blue; each index times 17 spans 0 to 255.
     * Example: pixel (20, 35) lies in tile 2 * 4 + 1 = 9, so red index 4 gives 68, green index 3
     * gives 51 and blue 9 gives 153, each passed through map.
     */
    private fun lut(map: (Int) -> Int): Bitmap {
        val b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        for (py in 0 until 64) for (px in 0 until 64) {
            val z = py / 16 * 4 + px / 16
            b.setPixel(px, py, Color.rgb(map(px % 16 * 17), map(py % 16 * 17), map(z * 17)))
        }
        return b
    }

    /**
     * The first pixel's channels 255, 0 and 51 are multiples of 17, so they fall exactly on LUT
     * entries; the second pixel's channels do not.
     */
    private val picture = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply {
        setPixel(0, 0, Color.rgb(255, 0, 51))
        setPixel(1, 0, Color.rgb(10, 200, 90))
    }

    /**
     * The tolerance of 2 per channel absorbs rounding in the filter and in the intensity mix.
     */
    private fun assertRgb(r: Int, g: Int, b: Int, c: Int) {
        assertEquals(r.toFloat(), Color.red(c).toFloat(), 2f)
        assertEquals(g.toFloat(), Color.green(c).toFloat(), 2f)
        assertEquals(b.toFloat(), Color.blue(c).toFloat(), 2f)
    }

    /** A LUT image of 4 x 4 tiles of 16 x 16 (tile = blue slice), applied at full and part strength. */
    @Test
    fun `G4 a LUT maps each channel and the intensity mixes with the source`() {
        val same = LutFilter.setFilter(picture, lut { it }, intensity = 1f)
        assertRgb(255, 0, 51, same.getPixel(0, 0))
        assertRgb(10, 200, 90, same.getPixel(1, 0))

        // Each channel maps to 255 minus itself, so (255, 0, 51) becomes (0, 255, 204) and (10,
        // 200, 90) becomes (245, 55, 165).
        val inverted = LutFilter.setFilter(picture, lut { 255 - it }, intensity = 1f)
        assertRgb(0, 255, 204, inverted.getPixel(0, 0))
        assertRgb(245, 55, 165, inverted.getPixel(1, 0))

        // At 0.6 the inverted picture lies over the source at 60 % opacity.
        val mixed = LutFilter.setFilter(picture, lut { 255 - it }, intensity = 0.6f)
        // Worked mix of 0.6 inverted over 0.4 source: red 0.6 * 0 + 0.4 * 255 = 102, green 0.6 *
        // 255 + 0.4 * 0 = 153, blue 0.6 * 204 + 0.4 * 51 = 142.8, about 143; alpha stays fully
        // opaque.
        assertRgb(102, 153, 143, mixed.getPixel(0, 0))
        assertEquals(255, Color.alpha(mixed.getPixel(0, 0)))
    }

    @Test
    fun `G4 the background cover is a blurred copy of the image`() {
        // Left half black and right half white, so the only edge in the image is at x = 200.
        val image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            Canvas(this).drawRect(200f, 0f, 400f, 400f, Paint().apply { color = Color.WHITE })
        }
        val background = StageBackgroundElement(400f, 400f, BitmapDrawable(null, image))
        val out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        // The cover is drawn into out, then row 200 is sampled across the edge.
        background.drawBack(Canvas(out))

        fun grey(x: Int) = Color.red(out.getPixel(x, 200))
        // Far from the edge the blur has nothing to mix, so the left stays near 0 and the right
        // near 255.
        assertTrue(grey(10) < 10)
        assertTrue(grey(390) > 245)
        // Sharp, the edge would be black or white; blurred it fades across it.
        assertTrue(grey(200) in 90..166)
        assertTrue(grey(180) in 5..127)
        assertTrue(grey(220) in 128..250)
    }
}
