/*
 * Lists parameter modes; skipForColorsFonts returns true only for COLORS and STROKE.
 */
package com.garlero.textedit

internal enum class ParamMode {
    COLORS, STROKE, CANVAS, BORDER, SHADOW, SPACING;

    fun skipForColorsFonts(): Boolean = this == COLORS || this == STROKE
}
