/*
 * Extensions read, write and pack a ColorState's color and opacity into one ARGB int, while
 * rememberColorState keeps one instance across recompositions.
 */
@file:JvmName("ColorStateKt")

package com.ixnerex.commonandroid.ui.components

import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.garlero.engine.model.GradientColor

fun ColorState.transparent(): Boolean {
    return opacity == 0f
}

fun ColorState.setColor(color: GradientColor) {
    this.color = color
}

fun ColorState.setOpacity(opacity: Float) {
    this.opacity = opacity
}

fun ColorState.colorValue(): Int {
    return color.color
}

@ColorInt
fun ColorState.colorWithAlpha(): Int {
    val absoluteRGBValue = color.color and 0x00FFFFFF
    // Opacity 0.5 gives 127 (0x7F) after truncation, and this byte replaces the color's own alpha.
    val a = (opacity * 255).toInt()
    return absoluteRGBValue or (a shl 24)
}

@Composable
fun rememberColorState(
    color: GradientColor = GradientColor(Color.Red.toArgb()),
    opacity: Float = 1f,
): ColorState {
    // With no keys, argument changes after the first composition are ignored.
    return remember { ColorState(color, opacity) }
}
