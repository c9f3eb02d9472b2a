package com.garlero.engine.ui

import android.graphics.Matrix
import android.graphics.RectF

/**
 * An image matrix together with the viewport it applies to.
 */
data class MatrixWrap(val matrix: Matrix?, val viewPort: RectF)
