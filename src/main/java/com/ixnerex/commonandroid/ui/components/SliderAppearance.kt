/*
 * Groups the colours for a slider; the border colour is null unless set.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.ui.graphics.Color

data class SliderAppearance(
    val sliderBackgroundColor: Color = Color.Black,
    val sliderBorderColor: Color? = null,
    val sliderActiveColor: Color = Color.White,
    val sliderContentColor: Color = Color.White,
)
