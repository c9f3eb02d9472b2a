// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript),
// which Google publishes as source only, with native code. Only the operations the engine calls
// (blur, 3D LUT, blend) are here, done in Kotlin on the Bitmap's pixels.
package com.google.android.renderscript

import android.graphics.Bitmap
import kotlin.math.exp
import kotlin.math.roundToInt

object Toolkit {

    /** Gaussian blur of an ARGB_8888 bitmap; radius 1..25 as in the original API. */
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "radius must be in 1..25, was $radius" }
        val w = inputBitmap.width
        val h = inputBitmap.height
        val sigma = radius / 3f
        val kernel = FloatArray(2 * radius + 1) { exp(-((it - radius) * (it - radius)) / (2 * sigma * sigma)) }
        val sum = kernel.sum()
        for (i in kernel.indices) kernel[i] /= sum
        // getPixels reads any bitmap config and the result is always ARGB_8888; the Toolkit itself
        // throws for configs other than ARGB_8888 and ALPHA_8.
        val src = IntArray(w * h).also { inputBitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val tmp = IntArray(w * h)
        pass(src, tmp, w, h, kernel, radius, 1, w)
        pass(tmp, src, h, w, kernel, radius, w, 1)
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(src, 0, w, 0, 0, w, h) }
    }

    // One separable pass: along lines of `len` pixels spaced `step` apart, `count` lines spaced `lineStep`.
    private fun pass(src: IntArray, dst: IntArray, len: Int, count: Int, k: FloatArray, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until count) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0f; var red = 0f; var g = 0f; var b = 0f
                for (j in -r..r) {
                    val c = src[base + (i + j).coerceIn(0, len - 1) * step]
                    val f = k[j + r]
                    a += (c ushr 24) * f; red += (c shr 16 and 0xFF) * f; g += (c shr 8 and 0xFF) * f; b += (c and 0xFF) * f
                }
                dst[base + i * step] = (a.roundToInt() shl 24) or (red.roundToInt() shl 16) or (g.roundToInt() shl 8) or b.roundToInt()
            }
        }
    }

    /** Maps each pixel's red, green and blue through the cube (x = red, y = green, z = blue), trilinearly. */
    fun lut3d(inputBitmap: Bitmap, cube: Rgba3dArray): Bitmap {
        val w = inputBitmap.width
        val h = inputBitmap.height
        // Any config is accepted here; the Toolkit's lut3d takes only ARGB_8888.
        val px = IntArray(w * h).also { inputBitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val out = FloatArray(3)
        for (i in px.indices) {
            val c = px[i]
            val fx = (c shr 16 and 0xFF) * (cube.sizeX - 1) / 255f
            val fy = (c shr 8 and 0xFF) * (cube.sizeY - 1) / 255f
            val fz = (c and 0xFF) * (cube.sizeZ - 1) / 255f
            val x0 = fx.toInt(); val y0 = fy.toInt(); val z0 = fz.toInt()
            val x1 = minOf(x0 + 1, cube.sizeX - 1); val y1 = minOf(y0 + 1, cube.sizeY - 1); val z1 = minOf(z0 + 1, cube.sizeZ - 1)
            val dx = fx - x0; val dy = fy - y0; val dz = fz - z0
            for (ch in 0..2) {
                fun v(x: Int, y: Int, z: Int) = cube.channel(x, y, z, ch)
                val c00 = v(x0, y0, z0) * (1 - dx) + v(x1, y0, z0) * dx
                val c10 = v(x0, y1, z0) * (1 - dx) + v(x1, y1, z0) * dx
                val c01 = v(x0, y0, z1) * (1 - dx) + v(x1, y0, z1) * dx
                val c11 = v(x0, y1, z1) * (1 - dx) + v(x1, y1, z1) * dx
                out[ch] = (c00 * (1 - dy) + c10 * dy) * (1 - dz) + (c01 * (1 - dy) + c11 * dy) * dz
            }
            px[i] = (c and -0x1000000) or (out[0].roundToInt() shl 16) or (out[1].roundToInt() shl 8) or out[2].roundToInt()
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(px, 0, w, 0, 0, w, h) }
    }

    /** Blends sourceBitmap into destBitmap in place, on premultiplied values. */
    fun blend(mode: BlendingMode, sourceBitmap: Bitmap, destBitmap: Bitmap) {
        val w = destBitmap.width
        val h = destBitmap.height
        require(sourceBitmap.width == w && sourceBitmap.height == h) { "bitmaps must have the same size" }
        val src = IntArray(w * h).also { sourceBitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val dst = IntArray(w * h).also { destBitmap.getPixels(it, 0, w, 0, 0, w, h) }
        for (i in dst.indices) dst[i] = mode.blend(src[i], dst[i])
        destBitmap.setPixels(dst, 0, w, 0, 0, w, h)
    }
}
