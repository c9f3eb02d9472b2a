/*
 * Groups the Compose styling values for a purchase screen into one immutable data class: text and
 * background colors, fonts, sizes, corner radius, and drawable resource ids. The values cover
 * general text, terms, SKU items in their selected and not-selected states, discount badges, and
 * feedback.
 */
package com.garlero.buyui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.commonandroid.R

/**
 * Some defaults are read from earlier parameters at construction time.
 * BuyNowAttributes(skuItemTextColor = Color.Red) makes the not-selected subtitle and both
 * right-text colors red, while skuItemSubtitleSelectedTextColor stays White. In contrast,
 * copy(skuItemTextColor = Color.Red) changes only that field, because copy reuses the current
 * values of the dependent fields.
 */
data class BuyNowAttributes(
    val generalTextColor: Color = Color.White,
    val titleFontFamily: FontFamily = FontFamily.Default,
    val backgroundColor: Color? = null,

    //     Terms
    val termTextColor: Color = Color.White,

    //    item
    val skuItemTextColor: Color = Color.White,
    val skuItemTextFontWeight: FontWeight = FontWeight.Bold,
    val skuItemSubtitleTextFontWeight: FontWeight = skuItemTextFontWeight,
    val skuItemRightTextFontWeight: FontWeight = skuItemTextFontWeight,
    val titleFontSize: TextUnit = 20.sp,
    val subtitleFontSize: TextUnit = 20.sp,
    val subtitleFontWeight: FontWeight = FontWeight.Bold,
    val skuItemCornerRadius: Dp = 16.dp,
    val showRightTextForNonSelectedItem: Boolean = true,
    val skuItemDiscountBadgeBackGroundColor: Color = Color.Black,
    val skuItemDiscountBadgeTextColor: Color = Color.White,

    //    If selected
    val skuItemSelectedBackGroundColor: Color = Color.Black,
    val skuItemSelectedBorderColor: Color? = null,
    val skuItemSubtitleSelectedTextColor: Color = Color.White,
    val skuSelectedItemIcon: Int = R.drawable.ic_close,
    val skuItemSelectedRightTextBackGroundColor: Color? = null,
    val skuItemSelectedRightTextTextColor: Color = skuItemTextColor,

    //    If not selected
    val skuItemNotSelectedBackGroundColor: Color? = null,
    val skuItemNotSelectedBorderColor: Color? = null,
    val skuItemSubtitleNotSelectedTextColor: Color = skuItemTextColor,
    val skuNotSelectedItemIcon: Int = R.drawable.ic_close,
    val skuItemNotSelectedRightTextBackGroundColor: Color? = null,
    val skuItemNotSelectedRightTextTextColor: Color = skuItemTextColor,

    val customModifierForRightText: (@Composable (Boolean) -> Modifier)? = null,

    val feedBackBackGroundColor: Color = Color.Black,
)
