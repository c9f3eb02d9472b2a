/*
 * Holds resource IDs, gradient stops and an optional video, image and button modifier for one
 * buy-now layout.
 */
package com.garlero.apphudbuy.shortbuy

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Array fields are compared by reference in equals and hashCode.
 */
data class ShortBuyNowUiData(
    val headerResId: Int,
    val gradientColors: Array<Pair<Float, Color>>,
    val bonusItems: Array<Int>,
    val videoResId : Int? = null,
    val headerTextRes: Int,
    val mainButtonGradientModifier : Modifier? = null,
    val imgResId: Int? = null,
    val downloadsTextResId: Int,
)
