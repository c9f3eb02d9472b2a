/*
 * Bundles the window category with the screen width and height in dp.
 */
package com.ixnerex.commonandroid.utils

import androidx.compose.ui.unit.Dp

data class WindowInfo(
    val screenType: WindowType,
    val screenWidth: Dp,
    val screenHeight: Dp
)
