/*
 * Declares static composition locals that default to fresh BuyNowAttributes and AdsViewAttributes
 * when no provider exists, plus two shared colors.
 */
package com.garlero.buyui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val buyNowTheme = staticCompositionLocalOf { BuyNowAttributes() }
val blackTransparent90 = Color.Black.copy(alpha = 0.9f)
val yellow = Color(0xFFFFEC40)

val adsViewTheme = staticCompositionLocalOf { AdsViewAttributes() }
