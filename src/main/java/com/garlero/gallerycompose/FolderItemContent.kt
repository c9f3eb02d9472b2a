package com.garlero.gallerycompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Renders one dropdown entry from its folder name alone; the RowScope receiver goes unused.
 */
internal class FolderItemContent(
    private val folder: String
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(
        p1: RowScope
    ) {
        DropDownFolderItem(folder = folder)
    }

}
