/*
 * Styles the purchase screen from the shared palette. Text is white, dark1 is the page and
 * unselected-card colour, dark2 is the selected card and orange fills the discount badges. The
 * only logic is the right-text modifier, which switches on whether the item is selected.
 */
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

val boomerangBuyNowTheme = BuyNowAttributes(
    generalTextColor = Color.White,
    skuItemTextFontWeight = FontWeight.Bold,
    skuItemSubtitleTextFontWeight = FontWeight.Normal,
    skuItemRightTextFontWeight = FontWeight.Normal,
    titleFontSize = 16.sp,
    subtitleFontSize = 12.sp,
    skuItemDiscountBadgeBackGroundColor = orange,
    backgroundColor = dark1,
    skuItemSelectedBackGroundColor = dark2,
    skuItemSubtitleSelectedTextColor = Color.White,
    skuSelectedItemIcon = R.drawable.ic_buy_now_selected,
    //card color
    skuItemNotSelectedBackGroundColor = dark1,
    skuItemSubtitleNotSelectedTextColor = Color.White,
    //card checkbox
    skuNotSelectedItemIcon = R.drawable.ic_buy_now_not_selected,
    //card border gradient
    customModifierForRightText = { selected ->
        Modifier
            .clip(RoundedCornerShape(48.dp))
            .let {
                // The 48dp clip runs first, so either background is cut to that pill, including
                // the 16dp-shaped unselected one. Padding comes last, so it insets the text inside
                // the filled area.
                if (selected) it.boomerangGradientBackground()
                else it.background(dark1, RoundedCornerShape(16.dp))
            }
            .padding(horizontal = 8.dp, vertical = 4.dp)
    },
    //card inner box color
    feedBackBackGroundColor = dark1,
)
