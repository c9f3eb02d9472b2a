/*
 * Bundles the colors and empty-logo drawable the chooser screens draw with; unless overridden,
 * backgrounds are black, accent and text white, and no edit-screen appearance is set.
 */
package com.garlero.chooselogo.fragments

import androidx.compose.ui.graphics.Color
import com.garlero.chooselogo.R
import com.garlero.chooselogo.compose.EditLogoAppearance

data class ChooseLogoAppearance(
    val chooseLogoBG: Color = Color.Black,
    val chooseLogoHeaderBG: Color = Color.Black,
    val chooseLogoFooterBG: Color = Color.Black,
    val chooseLogoAccent: Color = Color.White,
    val chooseLogoTextColor: Color = Color.White,
    val chooseLogoEmpty: Int = R.drawable.img_empty_logo,
    val editLogoAppearance: EditLogoAppearance? = null
)
