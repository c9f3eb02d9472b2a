/*
 * Confirms a color-picker choice. It writes the controller's selected color into the state as an
 * ARGB GradientColor and stores that color's alpha as the opacity. It then hides the picker by
 * setting the flag to false.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb

import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.garlero.engine.model.GradientColor

private class PickColorConfirm(
    private val colorState: ColorState,
    private val controller: ColorPickerController,
    private val showColorPicker: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        colorState.color = GradientColor(controller.selectedColor.value.toArgb())
        colorState.opacity = controller.selectedColor.value.alpha
        showColorPicker.value = false
    }

}
