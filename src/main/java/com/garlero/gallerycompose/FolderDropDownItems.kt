/*
 * A composable grid item that shows FolderDropDown with the current selected folder and folder
 * list, and sends each choice to the view model.
 */
package com.garlero.gallerycompose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class FolderDropDownItems(
    private val selectedFolder: State<String>,
    private val folders: State<List<String>>,
    private val vm: GalleryVM
) {

    @Composable
    operator fun invoke(
        p1: LazyGridItemScope
    ) {
        // Reading both states' value here makes the item recompose when either state changes.
        FolderDropDown(
            selectedFolder = selectedFolder.value,
            folders = folders.value,
            onFolderSelected = SelectFolder(vm)
        )
    }

}
