/*
 * Resets the menu-position state shared with BackgroundImageMenuClick to -1, which hides the
 * actions menu.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.runtime.MutableState

class BackgroundImageMenuDismiss(private val showMenuPosition: MutableState<Int>): () -> Unit {
    override fun invoke() {
        // -1 hides the actions menu
        showMenuPosition.value = -1
    }
}
