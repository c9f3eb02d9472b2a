/*
 * Builds a Roboto font family from four bundled font resources and the two typography sets that
 * BoomerangTheme passes to its Material 2 and Material 3 themes.
 */
package com.garlero.boomerang.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.garlero.boomerang.lib.R

/**
 * A Font with no weight defaults to FontWeight.Normal, and Compose picks the nearest of these four
 * weights for each style.
 */
val robotoFamily = FontFamily(
    Font(resId = R.font.roboto_regular),
    Font(resId = R.font.roboto_bold, weight = FontWeight.Bold),
    Font(resId = R.font.roboto_medium, weight = FontWeight.Medium),
    Font(resId = R.font.roboto_light, weight = FontWeight.Light)
)

/**
 * defaultFontFamily applies Roboto to every M2 style, and body1 also gets a custom size, line
 * height and spacing.
 */
val TypographyM2 = Typography(
    defaultFontFamily = robotoFamily,
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp,
        fontFamily = robotoFamily
    )
)

/**
 * Only bodyLarge is set to Roboto here, and every other M3 style keeps the library default.
 */
val TypographyM3 = androidx.compose.material3.Typography(
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp,
        fontFamily = robotoFamily
    )
)
