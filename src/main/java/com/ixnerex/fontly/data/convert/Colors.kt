/*
 * Converts API color items into ColorEntity rows; a missing id or color becomes 0, missing text
 * color becomes black, and gradient end stays nullable.
 */
package com.ixnerex.fontly.data.convert

import android.graphics.Color
import com.ixnerex.fontly.data.api.dto.colors.ResultsItem
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import java.util.Locale

fun ResultsItem.toColorEntity() = ColorEntity(
    id?.toInt() ?: 0,
    textColor?.textColor() ?: Color.BLACK,
    color?.toIntColor() ?: 0,
    colorEnd?.toIntColor()
)

fun String.textColor() = when(lowercase(Locale.getDefault())) {
    "black" -> Color.BLACK
    "white" -> Color.WHITE
    else -> Color.BLACK
}

/**
 * Strings that Color.parseColor rejects yield null instead of throwing.
 */
fun String.toIntColor(): Int? = try {
    Color.parseColor(this)
} catch (e: Exception) { null }
