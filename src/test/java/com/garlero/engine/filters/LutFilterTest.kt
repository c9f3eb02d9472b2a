package com.garlero.engine.filters

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** G4: a LUT image (4 x 4 tiles of 16 x 16, tile = blue slice) applied to a picture, full and half strength. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LutFilterTest {

    private fun lut(map: (Int) -> Int): Bitmap {
        val b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        for (py in 0 until 64) for (px in 0 until 64) {
            val z = py / 16 * 4 + px / 16
            b.setPixel(px, py, Color.rgb(map(px % 16 * 17), map(py % 16 * 17), map(z * 17)))
        }
        return b
    }

    private val picture = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply {
        setPixel(0, 0, Color.rgb(255, 0, 51))
        setPixel(1, 0, Color.rgb(10, 200, 90))
    }

    private fun assertRgb(r: Int, g: Int, b: Int, c: Int) {
        assertEquals(r.toFloat(), Color.red(c).toFloat(), 2f)
        assertEquals(g.toFloat(), Color.green(c).toFloat(), 2f)
        assertEquals(b.toFloat(), Color.blue(c).toFloat(), 2f)
    }

    @Test
    fun lutMapsEachChannelAndIntensityMixesWithTheSource() {
        val same = LutFilter.setFilter(picture, lut { it }, intensity = 1f)
        assertRgb(255, 0, 51, same.getPixel(0, 0))
        assertRgb(10, 200, 90, same.getPixel(1, 0))

        val inverted = LutFilter.setFilter(picture, lut { 255 - it }, intensity = 1f)
        assertRgb(0, 255, 204, inverted.getPixel(0, 0))
        assertRgb(245, 55, 165, inverted.getPixel(1, 0))

        // At 0.6 the inverted picture lies over the source at 60 % opacity.
        val mixed = LutFilter.setFilter(picture, lut { 255 - it }, intensity = 0.6f)
        assertRgb(102, 153, 143, mixed.getPixel(0, 0))
        assertEquals(255, Color.alpha(mixed.getPixel(0, 0)))
    }
}
