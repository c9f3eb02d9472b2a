/*
 * Draws the list entry that opens the color picker, using GradientColor.noColor with its own icon
 * and the appearance's icon and border. It is never shown as selected, and clicks go straight to
 * the given callback.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garlero.engine.model.GradientColor

private class PickColorItem (
    private val colorsListAppearance: ColorsListAppearance,
    private val onColorPickClick: () -> Unit,
    ) {

    @Composable
    fun LazyItemScope.Content() {
        ColorItem(
            color = GradientColor.noColor,
            isSelected = false,
            iconSelectedResId = colorsListAppearance.iconSelectedResId,
            borderColor = colorsListAppearance.itemBorderColor,
            noColorIcon = ComposableSingletonsColorsList.`lambda-5`,
            onClick = onColorPickClick
        )
    }

}

/**
 * Builds a new PickColorItem on each call and draws its Content in the caller's item scope.
 */
@Composable
internal fun LazyItemScope.colorPickerItem(appearance: ColorsListAppearance, onColorPickClick: () -> Unit) =
    with(PickColorItem(appearance, onColorPickClick)) { Content() }
