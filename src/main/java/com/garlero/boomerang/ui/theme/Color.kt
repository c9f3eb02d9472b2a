package com.garlero.boomerang.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * ARGB hex values with a fully opaque alpha byte; Dark1 to Dark3 go from darkest to lightest.
 */
val Dark1 = Color(0xFF0C1522)
val Dark2 = Color(0xFF0F1E33)
val Dark3 = Color(0xFF172E50)
val Rose = Color(0xFFFF0099)
val Honey = Color(0xFFF1600C)
val Rose1 = Color(0xFFFF2883)
val Pink = Color(0xFFFA00FF)
val Orange = Color(0xFFF9B300)
