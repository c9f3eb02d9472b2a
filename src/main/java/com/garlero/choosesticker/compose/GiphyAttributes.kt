/*
 * Holds the colors for the search field and the chip text, borders and background; any color left
 * unset keeps its default.
 */
package com.garlero.choosesticker.compose

import androidx.compose.ui.graphics.Color

data class GiphyAttributes(
    val searchTextFieldColor: Color = Color.Black,
    val chipsTextColor: Color = Color.White,
    val chipsSelectedTextColor: Color = Color.White,
    val chipsNotSelectedBorderColor: Color = Color.White,
    val chipsSelectedBackGroundColor: Color = Color.Black
)
