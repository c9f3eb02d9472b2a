/*
 * Holds shadow drawing parameters and converts them to and from ShadowSerializable by copying the
 * four fields by name; the defaults match that class, so the default shadow is transparent.
 */
package com.garlero.engine.scene.text.shadow

import android.graphics.Color

data class ShadowConfig(
    val radius: Float = 2f,
    val dx: Float = 10f,
    val dy: Float = -10f,
    val color: Int = Color.TRANSPARENT
) {
    companion object {
        fun fromSerializable(data: ShadowSerializable): ShadowConfig =
            ShadowConfig(
                color = data.color,
                dx = data.dx,
                dy = data.dy,
                radius = data.radius
            )
    }
}

/**
 * Builds a new ShadowSerializable on every read.
 */
val ShadowConfig.serializable: ShadowSerializable
    get() = ShadowSerializable(
        color = color,
        dx = dx,
        dy = dy,
        radius = radius
    )
