/*
 * Effect result whose dispose sets the system bars to the background color and dark-icon choice
 * captured at construction, so those values are applied when the effect leaves composition.
 */
package com.garlero.staticsticker.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color

import com.google.accompanist.systemuicontroller.SystemUiController

internal class SystemUiDisposeResult(
    private val systemUiController: SystemUiController,
    private val backgroundColor: Color,
    private val useDarkIcons: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        systemUiController.setSystemBarsColor(
            backgroundColor,
            useDarkIcons
        )
    }
}
