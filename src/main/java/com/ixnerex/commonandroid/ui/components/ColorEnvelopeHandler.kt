/*
 * Stores the picked color from a color-picker envelope into a shared mutable string state, without
 * its alpha digits, and writes a debug log of the controller and envelope.
 */
package com.ixnerex.commonandroid.ui.components

import android.util.Log

import androidx.compose.runtime.MutableState

import com.github.skydoves.colorpicker.compose.ColorEnvelope
import com.github.skydoves.colorpicker.compose.ColorPickerController

private class ColorEnvelopeHandler(
    private val controller: ColorPickerController,
    private val lastEnvelope: MutableState<String>
) : (ColorEnvelope) -> Unit {
    override fun invoke(colorEnvelope: ColorEnvelope) {
        // Drops the two leading alpha digits of the envelope's hex code, so "80FF0000" becomes
        // "FF0000".
        val colorWithoutAlpha = colorEnvelope.hexCode.substring(2)
        lastEnvelope.value = colorWithoutAlpha
        Log.d("bbb", "ColorList() called with: colorEnvelope = $controller $colorEnvelope")
    }
}
