/*
 * Holds the editor's button, config background and style border colors.
 */
package com.garlero.textedit.compositionlocal

import androidx.compose.ui.graphics.Color
import com.ixnerex.commonandroid.ui.GeneralDark

/**
 * Both button backgrounds default to gray at 60% alpha, and borders to transparent.
 */
data class TextEditorColors(
    val closeButtonBackgroundColor: Color = Color.Gray.copy(.6f),
    val applyButtonBackgroundColor: Color = Color.Gray.copy(.6f),
    val configBackgroundColor: Color = GeneralDark,
    val textStylesBorderColor: Color = Color.Transparent
)
