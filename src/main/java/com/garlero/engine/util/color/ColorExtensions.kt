/*
 * Replaces a packed ARGB color's alpha with opacity clamped to 0..1 and keeps its RGB; 0.5 gives
 * alpha 127.
 */
package com.garlero.engine.util.color

import android.graphics.Color

fun Int.setColorOpacity(opacity: Float): Int {

    val coercedOpacity = opacity.coerceIn(0f, 1f)


    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)


    val alpha = (coercedOpacity * 255).toInt()

    return Color.argb(alpha, red, green, blue)
}
