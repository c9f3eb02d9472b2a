package com.garlero.engine.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

object BitmapUtils {

    /**
     * Trims fully transparent rows and columns and returns the cropped copy with its bounds in the
     * source bitmap. A fully transparent bitmap is not shrunk, since the scans stop without a
     * match.
     */
    fun crop(bitmap: Bitmap): Pair<Bitmap, Rect> {
        var top = 0
        var bottom = bitmap.height
        val width = bitmap.width

        val transparentRow = IntArray(width)
        val rowPixels = IntArray(width)
        transparentRow.fill(Color.TRANSPARENT)

        for (y in top until bottom) {
            if (!transparentRow.contentEquals(bitmap.getPixelsRow(rowPixels, y))) {
                top = y
                break
            }
        }

        // Scans upward from the last row and stops above top, so bottom never moves above top.
        for (y in bottom - 1 downTo top + 1) {
            if (!transparentRow.contentEquals(bitmap.getPixelsRow(rowPixels, y))) {
                bottom = y + 1
                break
            }
        }

        // bottom is one past the last opaque row, so this height includes that row; for
        // rows 2..5 opaque, height is 4.
        val height = bottom - top
        var left = 0
        var right = bitmap.width
        // Columns are read from top for height pixels, which covers rows top through
        // bottom - 1.
        val transparentCol = IntArray(height)
        val colPixels = IntArray(height)
        transparentCol.fill(Color.TRANSPARENT)

        for (x in left until right) {
            if (!transparentCol.contentEquals(bitmap.getPixelsCol(colPixels, x, top))) {
                left = x
                break
            }
        }

        transparentCol.fill(Color.TRANSPARENT)

        // Scans leftward and stops right of left; right becomes one past the last opaque column,
        // which the width right - left includes.
        for (x in right - 1 downTo left + 1) {
            if (!transparentCol.contentEquals(bitmap.getPixelsCol(colPixels, x, top))) {
                right = x + 1
                break
            }
        }

        val cropped = Bitmap.createBitmap(
                bitmap,
                left,
                top,
                right - left,
                height
        )

        return Pair(cropped, Rect(left, top, right, bottom))
    }

    private fun Bitmap.getPixelsRow(pixelBuffer: IntArray, rowNumber: Int): IntArray {
        this.getPixels(
                pixelBuffer,
                0,
                this.width,
                0,
                rowNumber,
                this.width,
                1
        )
        return pixelBuffer
    }

    /**
     * Stride 1 with width 1 packs one column into consecutive entries; the buffer size sets how
     * many rows are read.
     */
    private fun Bitmap.getPixelsCol(pixelBuffer: IntArray, colNumber: Int, top: Int): IntArray {
        this.getPixels(
                pixelBuffer,
                0,
                1,
                colNumber,
                top,
                1,
                pixelBuffer.size
        )
        return pixelBuffer
    }
}
