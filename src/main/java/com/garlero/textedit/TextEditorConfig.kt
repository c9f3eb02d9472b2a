/*
 * Label style settings that are saved, with defaults for unset fields.
 */
package com.garlero.textedit

data class TextEditorConfig(
    val textSize: Float = 120f,
    val letterSpacing: Float = 0f,
    val lineSpacing: Int = 10,
    val strokeWidth: Float = 0f,
    val typefacePath: String? = null
)
