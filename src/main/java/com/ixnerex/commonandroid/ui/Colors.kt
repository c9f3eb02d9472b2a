/*
 * Shared Compose colors given as ARGB hex values, all fully opaque because each alpha byte is FF.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.ui.graphics.Color

val Dark = Color(0xFF06060B)
val Dark2 = Color(0xFF717185)
val GeneralDark = Color(0xFF05051D)
val Dark3 = Color(0xFF323333)
val Dark4 = Color(0xFF27274A)
val Dark5 = Color(0xFF1E3455)
val Gray1 = Color(0xFFE1E1E2)

val Rose = Color(0xFFFF0099)
val Purple = Color(0xFF8925D8)
val Yellow = Color(0xFFFFC224)
val Black1 = Color(0xFF141414)
