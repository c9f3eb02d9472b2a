package com.garlero.apphudbuy.oneproduct.layout

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

/**
 * To customize UI configuration objects can be initialized in client code
 */
data class PromoBuyNowUIData(
    val gradientColors: Array<Pair<Float, Color>>,
    @DrawableRes val imgRes: Int? = null,
    @RawRes val videoResId: Int? = null,
    val boxMaxHeightFraction: Float,
    val imgContentScale: ContentScale = ContentScale.Fit,
    val bonusItems: Array<Int>,
    val customSpecialOfferTextColor: Color? = null,
    val customButton: @Composable ((onClick: () -> Unit, productId: String) -> Unit)? = null,
    val customDiscountText: (@Composable (String) -> Unit)? = null
)
