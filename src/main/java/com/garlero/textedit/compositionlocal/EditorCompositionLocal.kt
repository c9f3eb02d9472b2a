/*
 * Shares editor colors down the composition tree.
 */
package com.garlero.textedit.compositionlocal

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Readers with no enclosing provider get a TextEditorColors with every default.
 */
val LocalTextEditorColors: ProvidableCompositionLocal<TextEditorColors> = compositionLocalOf { TextEditorColors() }
