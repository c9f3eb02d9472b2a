package com.garlero.boomerang.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * ARGB hex values with a fully opaque alpha byte; dark1 to dark3 go from darkest to lightest.
 */
val dark1 = Color(0xFF0C1522)
val dark2 = Color(0xFF0F1E33)
val dark3 = Color(0xFF172E50)
val rose = Color(0xFFFF0099)
val honey = Color(0xFFF1600C)
val rose1 = Color(0xFFFF2883)
val pink = Color(0xFFFA00FF)
val orange = Color(0xFFF9B300)

/**
 * The two ends of the gradient that stands in for a resource while it loads.
 */
val lightLoading = Color(0xFF2A4470)
val darkLoading = Color(0xFF0F1E33)
