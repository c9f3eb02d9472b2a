/*
 * Handles a click on the image at index. When the actions menu is enabled, it stores that index in
 * the shared menu-position state that BackgroundImageMenuDismiss resets to -1. Otherwise, it
 * selects the image immediately.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.runtime.MutableState
import com.ixnerex.commonandroid.ui.components.ImageAction

class BackgroundImageMenuClick(
    private val showImageActionsMenu: Boolean,
    private val index: Int,
    private val onBackgroundImageAction: (ImageAction, String) -> Unit,
    private val showMenuPosition: MutableState<Int>
): (String) -> Unit {
    override fun invoke(it: String) {
        if (showImageActionsMenu) {
            showMenuPosition.value = index
        } else {
            onBackgroundImageAction(ImageAction.SELECT, it)
        }
    }
}
