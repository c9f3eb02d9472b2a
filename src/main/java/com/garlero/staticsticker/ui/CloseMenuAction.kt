/*
 * Resets the shared menu position state to -1, as the sticker actions also do after handling a
 * sticker.
 */
package com.garlero.staticsticker.ui

import androidx.compose.runtime.MutableState

internal class CloseMenuAction(
    private val showMenuPosition: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        showMenuPosition.value = -1
    }
}
