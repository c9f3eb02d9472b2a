/*
 * Holds the look of items in a colors list: the selected-item icon, border color, item size and
 * corner radius, each with a default.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixnerex.commonandroid.R

data class ColorsListAppearance(
    @DrawableRes
    val iconSelectedResId: Int = R.drawable.ic_check_done,
    val itemBorderColor: Color = Color.White,
    val itemWidth: Dp = 40.dp,
    val itemHeight: Dp = 40.dp,
    val cornerRadius: Dp = 10.dp,
)
