/*
 * Frame size plus the pixels cropped from each edge, also exposed as fractions of width and
 * height.
 */
package com.garlero.engine.player

import com.garlero.engine.gl2.engine.SpacingValues

data class FrameCropParams(
    val width: Int,
    val height: Int,
    val cropTop: Int = 0,
    val cropBottom: Int = 0,
    val cropLeft: Int = 0,
    val cropRight: Int = 0
) {
    val hasCrop: Boolean =
        cropTop != 0 || cropBottom != 0 || cropLeft != 0 || cropRight != 0

    /**
     * Each crop is divided by its dimension, for example cropTop 8 / height 1080 ≈ 0.0074;
     * coerceAtLeast(1) avoids division by zero for zero sizes.
     */
    val spacingValues: SpacingValues =
        SpacingValues(
            top = cropTop.toFloat() / height.coerceAtLeast(1),
            bottom = cropBottom.toFloat() / height.coerceAtLeast(1),
            left = cropLeft.toFloat() / width.coerceAtLeast(1),
            right = cropRight.toFloat() / width.coerceAtLeast(1),
        )
}
