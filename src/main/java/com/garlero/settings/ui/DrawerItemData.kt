/*
 * Title, icon and tint flag for one drawer row, defaulting to the premium entry.
 */
package com.garlero.settings.ui

import androidx.annotation.DrawableRes
import com.ixnerex.commonandroid.R

data class DrawerItemData(
    @DrawableRes val iconResId: Int = R.drawable.ic_drawer_premium,
    val applyIconTint: Boolean = true,
    val title: String = "Try premium",
)
