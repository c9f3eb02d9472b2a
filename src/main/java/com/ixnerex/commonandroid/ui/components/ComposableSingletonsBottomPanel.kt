/*
 * Keeps composable content as values on one object, each built once and then shared. The third
 * value assembles a bottom panel, using the first two values as its slots.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ixnerex.commonandroid.R

object ComposableSingletonsBottomPanel {

    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {}


    internal val `lambda-2`: @Composable RowScope.() -> Unit = { Text(text = "ewgds") }


    /**
     * Hide clicks are ignored here, and the additional-control slot draws nothing.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        BottomPanel(onHideClick = { }, additionalControl = `lambda-1`, panelContent = `lambda-2`)
    }


    /**
     * Down-arrow icon tinted with the active theme's onSurface color, so it follows the current
     * palette rather than a fixed color.
     */
    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_down_arrow),
            contentDescription = "ic_down_arrow",
            tint = MaterialTheme.colors.onSurface
        )
    }
}
