/*
 * Draws one selectable gradient color entry in a lazy list. The entry counts as selected when its
 * color equals the state's current color. Its icon and border come from the appearance, and a
 * click passes that color to the callback.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garlero.engine.model.GradientColor

private class GradientColorItem (
    private val items: List<GradientColor>,
    private val colorsListAppearance: ColorsListAppearance,
    private val colorState: ColorState,
    private val onColorClick: (GradientColor) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws if index is outside items.
        val color = items[index]

        ColorItem(
            color = color,
            isSelected = color == colorState.color,
            iconSelectedResId = colorsListAppearance.iconSelectedResId,
            borderColor = colorsListAppearance.itemBorderColor,
            onClick = { onColorClick(color) }
        )
    }

}

/**
 * Wraps the single color in a one-element list, so drawing index 0 is always in range.
 */
@Composable
internal fun LazyItemScope.colorListItem(
    color: GradientColor,
    appearance: ColorsListAppearance,
    colorState: ColorState,
    onColorClick: (GradientColor) -> Unit,
) = with(GradientColorItem(listOf(color), appearance, colorState, onColorClick)) { Content(0) }
