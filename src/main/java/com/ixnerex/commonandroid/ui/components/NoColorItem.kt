/*
 * Draws the "no color" entry of the list, using GradientColor.noColor with its own icon and the
 * appearance's icon and border. It is shown selected whenever the state's current color value is
 * 0. Clicking it sets the state's color to noColor.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garlero.engine.model.GradientColor

private class NoColorItem (
    private val colorState: ColorState,
    private val colorsListAppearance: ColorsListAppearance,
) {

    @Composable
    fun LazyItemScope.Content() {
        ColorItem(
            color = GradientColor.noColor,
            isSelected = colorState.color.color == 0,
            iconSelectedResId = colorsListAppearance.iconSelectedResId,
            borderColor = colorsListAppearance.itemBorderColor,
            noColorIcon = ComposableSingletonsColorsList.`lambda-4`,
            onClick = remember(colorState) {{
                // Remembered per colorState, so recomposition reuses this lambda until a different
                // state object is passed.
                colorState.color = GradientColor.noColor
            }}
        )
    }

}

@Composable
internal fun LazyItemScope.noColorItem(colorState: ColorState, appearance: ColorsListAppearance) =
    with(NoColorItem(colorState, appearance)) { Content() }
