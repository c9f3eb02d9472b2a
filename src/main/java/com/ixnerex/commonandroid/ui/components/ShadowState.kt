/*
 * Holds blur, distance and angle as Compose state and turns them into a ShadowConfig whose offset
 * comes from a polar-to-Cartesian conversion.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.cos
import kotlin.math.sin

import com.garlero.engine.scene.text.shadow.ShadowConfig

@Stable
class ShadowState {
    var blurRadius by mutableStateOf(2f)
    var distance by mutableStateOf(10f)
    var angle by mutableStateOf(315f)

    fun getConfig() = run {
        // Angle is in degrees; the defaults of 315 and 10 give dx ≈ 7.07 and dy ≈ -7.07.
        val offsetX = cos(Math.toRadians(angle.toDouble())) * distance
        val offsetY = distance * sin(Math.toRadians(angle.toDouble()))

        ShadowConfig(
            radius = blurRadius,
            dx = offsetX.toFloat(),
            dy = offsetY.toFloat(),
            color = 0
        )
    }
}
