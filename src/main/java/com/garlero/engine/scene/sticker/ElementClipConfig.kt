/*
 * Pairs a clip shape with a rounding radius that defaults to zero.
 */
package com.garlero.engine.scene.sticker

data class ElementClipConfig(
    val type: ClipType,
    val roundRadius: Float = 0f
)
