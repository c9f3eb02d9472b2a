/*
 * Row content for one dropdown entry that shows the folder name through DropDownFolderItem and
 * ignores its RowScope argument.
 */
package com.garlero.gallerycompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class FolderItemContent(
    private val folder: String
) {

    @Composable
    operator fun invoke(
        p1: RowScope
    ) {
        DropDownFolderItem(title = folder)
    }

}
