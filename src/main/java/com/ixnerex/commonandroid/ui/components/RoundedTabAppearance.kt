/*
 * Groups the colors of a rounded tab; inactive border and content colors default to tabBorderColor
 * and tabContentColor when omitted.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.ui.graphics.Color

data class RoundedTabAppearance(
    val tabInactiveColor: Color = Color.Black,
    val tabActiveColor: Color = Color.White,

    val tabContentColor: Color = Color.Gray,

    val tabBorderColor: Color? = null,
    val tabBorderInactiveColor: Color? = tabBorderColor,
    val tabContentInactiveColor: Color = tabContentColor,
)
