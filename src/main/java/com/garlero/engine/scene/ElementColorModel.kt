/*
 * Holds a color with an optional toColor and an opacity; TRANSPARENT sets all three to zero.
 */
package com.garlero.engine.scene

import android.graphics.Color

data class ElementColorModel(
    val color: Int,
    val toColor: Int? = null,
    val opacity: Float = 1f
){
    companion object {
        val TRANSPARENT = ElementColorModel(Color.TRANSPARENT, Color.TRANSPARENT, 0f)
    }
}
