/*
 * Draws one cell of a lazy row of background images: an 80 by 142 dp image with a drop-down of
 * select, copy and download actions. One shared MutableState holds the index of the cell whose
 * menu is open, and each cell compares it with its own index, so at most one menu is expanded at a
 * time. Each menu action reports its ImageAction with this cell's image string, then resets the
 * shared state to close the menu.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.commonandroid.ui.components.ImageActionDropDownMenu

/**
 * The invoke extension is called once per lazy item with that item's index; all cells share the
 * same list and menu state.
 */
internal class BackgroundImagesRowItem(
    private val images: List<String>,
    private val showImageActionsMenu: Boolean,
    private val onBackgroundImageAction: (ImageAction, String) -> Unit,
    private val showMenuPosition: MutableState<Int>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within the bounds of images, or this lookup throws.
        val image = images[index]

        // The dismiss handler below is remembered without keys, so it stays bound to the first
        // showMenuPosition this cell saw.
        Box {
            BackgroundImageItem(
                modifier = Modifier
                    .size(width = 80.dp, height = 142.dp),
                mediaUrl = image,
                onBackGroundImageUrl = remember(showImageActionsMenu, index, onBackgroundImageAction) {
                    // Rebuilt only when showImageActionsMenu, index or the callback changes;
                    // showMenuPosition is not a key, so a new state object is not picked up.
                    BackgroundImageMenuClick(
                        showImageActionsMenu,
                        index,
                        onBackgroundImageAction,
                        showMenuPosition
                    )
                }
            )

            // A menu position of -1 means no menu is shown
            ImageActionDropDownMenu(
                expanded = showMenuPosition.value == index,
                onDismissRequest = remember { BackgroundImageMenuDismiss(showMenuPosition) },
                onImageSelected = {
                    onBackgroundImageAction(ImageAction.SELECT, image)
                    showMenuPosition.value = -1
                },
                onImageCopied = {
                    onBackgroundImageAction(ImageAction.COPY, image)
                    showMenuPosition.value = -1
                },
                onImageDownloaded = {
                    onBackgroundImageAction(ImageAction.DOWNLOAD, image)
                    showMenuPosition.value = -1
                }
            )
        }
    }
}
