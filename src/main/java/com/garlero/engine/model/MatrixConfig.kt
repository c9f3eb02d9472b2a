package com.garlero.engine.model

import android.graphics.Matrix
import android.graphics.RectF

/**
 * This is model that used to Save and restore [Matrix]
 * */
data class MatrixConfig(
    val matrix: Matrix?,
    val viewPort: RectF = RectF()
)
