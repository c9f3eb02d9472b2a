/*
 * Colors for the ad button background, the button text and the review stars, each with a default.
 */
package com.garlero.buyui

import androidx.compose.ui.graphics.Color

data class AdsViewAttributes(
    val buttonBackGroundColor: Color = Color.White,
    val buttonTextColor: Color = Color.Black,
    val reviewStarsColor: Color = yellow
)
