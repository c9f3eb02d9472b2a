package com.garlero.boomerang.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.boomerang.lib.R
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.garlero.buyui.BuyNowAttributes

/**
 * Buy-now screen styling, built once at top level and shared by every use.
 */
val boomerangBuyNowTheme = BuyNowAttributes(
    buyNowTitleColor = Color.White,
    buyNowTitleFont = FontWeight.Bold,
    buyNowDescriptionFont = FontWeight.Normal,
    buyNowPriceFont = FontWeight.Normal,
    buyNowTitleTextSize = 16.sp,
    buyNowDescriptionTextSize = 12.sp,
    buyNowHeight = 50.dp,
    buyNowBuyButtonShowArrow = true,
    buyNowBuyButtonSolidColor = Orange,
    buyNowOverlayColor = Dark1,
    buyNowGradientStartColor = Dark2,
    buyNowGradientEndColor = Rose,
    buyNowCheckboxInActiveColor = Color.White,
    buyNowCheckboxDrawable = R.drawable.ic_buy_now_selected,
    //card color
    buyNowCardGradientStartColor = Dark2,
    buyNowCardGradientEndColor = Color.Transparent,
    buyNowCardOverlayColor = Color.White,
    //card checkbox
    buyNowCardCheckboxDrawable = R.drawable.ic_buy_now_not_selected,
    //card border gradient
    buyNowCardBorderGradient = { selected ->
        Modifier
            .clip(RoundedCornerShape(48.dp))
            .let {
                // The clip shape (48 dp) differs from the unselected background shape (16 dp); the
                // 48 dp clip trims the rectangle's corners. Padding comes after the background, so
                // it insets the content, not the fill.
                if (selected) it.boomerangGradientBackground()
                else it.background(Dark1, RoundedCornerShape(16.dp))
            }
            .padding(horizontal = 8.dp, vertical = 4.dp)
    },
    //card inner box color
    buyNowCardInnerBoxColor = Dark1,
)
