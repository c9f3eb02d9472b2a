/*
 * Measures a string's paragraph intrinsics under a given style, using the current composition's
 * density and a font resolver made from its context.
 */
package com.garlero.textedit.editui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver

/**
 * Callable only inside composition, since it reads LocalDensity and LocalContext; it creates a new
 * font resolver on every call.
 */
val calculateIntrinsics: @Composable (String, TextStyle) -> ParagraphIntrinsics =
    { text: String, style: TextStyle ->
        ParagraphIntrinsics(
            text = text,
            style = style,
            density = LocalDensity.current,
            fontFamilyResolver = createFontFamilyResolver(LocalContext.current)
        )
    }
