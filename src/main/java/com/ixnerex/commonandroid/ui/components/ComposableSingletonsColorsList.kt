/*
 * Keeps composable content as values on one object, each built once and then shared. Most of the
 * values are icon or image content that fills boxes or a row button. The last value builds one
 * complete color list from the gradient colors, starting from the no-color value.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.R

object ComposableSingletonsColorsList {

    internal val `lambda-1`: @Composable BoxScope.() -> Unit = {}


    internal val `lambda-2`: @Composable BoxScope.() -> Unit = {}


    /**
     * The size is fixed at 26 dp, and the tint is always white, whatever the theme.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_tick),
            contentDescription = "top button",
            Modifier.size(26.dp), tint = Color.White
        )
    }


    internal val `lambda-4`: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_nocolor),
            contentDescription = "",
            Modifier.align(Alignment.Center)
        )
    }


    /**
     * Drawn as an Image rather than an Icon, so the picker drawable keeps its own colors instead
     * of taking a content tint. It is fixed at 21 dp and centered in its box.
     */
    internal val `lambda-5`: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_color_picker),
            contentDescription = "",
            Modifier
                .size(21.dp)
                .align(Alignment.Center)
        )
    }


    /**
     * Both optional entries, no color and the color picker, are switched on, so the list shows
     * every control it offers.
     */
    internal val `lambda-6`: @Composable () -> Unit = {
        ColorListContainer(
            colors = GradientColor.colors,
            colorState = rememberColorState(color = GradientColor.noColor),
            useNoColor = true,
            useColorPicker = true
        )
    }
}
