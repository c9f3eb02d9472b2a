@file:JvmName("CollageNodeFactoryKt")

package com.garlero.engine.scene.collage.node

import com.garlero.engine.geometry.Line
import kotlin.math.atan

/**
 * Rotation in degrees derived from the line's slope
 * */
fun Line.getHelperRotation(): Float {
    return when {
        // With a zero the line is treated as horizontal, and with b zero as vertical, so the slope
        // is never used for these two cases.
        A == 0f -> 0f
        B == 0f -> 90f
        else -> Math.toDegrees(atan(k.toDouble())).toFloat()
    }
}
