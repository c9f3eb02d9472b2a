/*
 * Collage settings keyed by id; dividers default to zero width, background to white.
 */
package com.garlero.engine.model

import android.graphics.Color
import com.garlero.engine.scene.ElementColorModel

data class CollageParams(
    val id: Int,
    val dividerWidth: Float = 0f,
    val backgroundColor: ElementColorModel = ElementColorModel(Color.WHITE)
)
