/*
 * Colour-grades a bitmap with a 3D lookup table read from a tiled LUT image. generateLutCube
 * unpacks the tiles into an RGBA cube, and Toolkit.lut3d maps every pixel through it. When
 * intensity is below 1, the result is faded with adjustOpacity and combined with the source.
 */
package com.garlero.engine.filters

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff

import com.google.android.renderscript.BlendingMode
import com.google.android.renderscript.Rgba3dArray
import com.google.android.renderscript.Toolkit

/**
 * Applying LUTs (Look-Up Tables) to images for color grading using RenderScript.
 */
object LutFilter {
    fun setFilter(
        source: Bitmap,
        lutBitmap: Bitmap,
        cubeSize: Int = 16,
        intensity: Float = 0.8f
    ): Bitmap {
        val cubeData = generateLutCube(lutBitmap, cubeSize)
        val rgba3dArray = Rgba3dArray(
            cubeData,
            cubeSize,
            cubeSize,
            cubeSize
        )

        val filteredBitmap = Toolkit.lut3d(source, rgba3dArray)

        //если не нужно мешать с исходным изображением - возвращаем результат
        if (intensity == 1.0f) {
            return filteredBitmap
        }

        //иначе смешиваем с исходным изображением
        val mask = adjustOpacity(filteredBitmap, (intensity * 255).toInt())
        // blend writes into mask and places source beneath the partly transparent filtered image,
        // so the returned bitmap mixes both.
        Toolkit.blend(
            BlendingMode.DST_OVER,
            source,
            mask
        )
        return mask
    }

    private fun generateLutCube(bitmap: Bitmap, size: Int): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        // Pixels are read in plain row order, so the image must be step·size pixels wide and at
        // least that tall, and step·step must equal size for every z slice to be filled. For
        // example, a 64-wide image with size 16 gives step 4, and image pixel (20, 5) lands in
        // column tile 1 at x 4, which is cube[4, 5, 1].
        val step = width / size
        val cubeData = ByteArray(size * size * size * 4) // RGBA
        // cubeArray indexes cubeData by x, y and z, and the method returns cubeData.
        val cubeArray = Rgba3dArray(
            cubeData,
            size,
            size,
            size
        )

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var pixelIndex = 0
        // the LUT image is a grid of step x step tiles, each tile is one z slice
        var zBase = 0
        for (row in 0 until step) {
            for (y in 0 until size) {
                var z = zBase
                for (column in 0 until step) {
                    for (x in 0 until size) {
                        val color = pixels[pixelIndex++]
                        cubeArray[x, y, z] = byteArrayOf(
                            Color.red(color).toByte(),   // R
                            Color.green(color).toByte(), // G
                            Color.blue(color).toByte(),  // B
                            255.toByte()                 // A (fully opaque)
                        )
                    }
                    z++
                }
            }
            zBase += step
        }
        return cubeData
    }

    private fun adjustOpacity(bitmap: Bitmap, opacity: Int): Bitmap {
        val mutableBitmap = if (bitmap.isMutable) {
            bitmap
        } else {
            // Создаем копию, если битмапа не подлежит модификации
            bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
        val canvas = Canvas(mutableBitmap)
        // The fill colour carries only an alpha byte, and DST_IN scales the bitmap's alpha by it,
        // so 204 leaves 80% opacity; a mutable input is changed in place.
        val alphaMask = opacity and 0xFF
        val colorFilter = (alphaMask shl 24)
        canvas.drawColor(colorFilter, PorterDuff.Mode.DST_IN)
        return mutableBitmap
    }
}
