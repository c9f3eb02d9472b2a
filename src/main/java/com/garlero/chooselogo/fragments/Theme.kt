/*
 * Composition local giving composables the chooser appearance, defaulting to
 * ChooseLogoAppearance().
 */
package com.garlero.chooselogo.fragments

import androidx.compose.runtime.compositionLocalOf

val LocalLogoAppearanceProvider =
    compositionLocalOf { ChooseLogoAppearance() }
