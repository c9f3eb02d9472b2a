/*
 * A click handler for one folder entry that reports the folder and then closes the menu.
 */
package com.garlero.gallerycompose

import androidx.compose.runtime.MutableState

internal class FolderItemClick(
    private val onFolderSelected: Function1<String, Unit>,
    private val folder: String,
    private val isOpen: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        onFolderSelected(folder)
        // This runs after the callback, so the dropdown collapses only once the selection has been
        // passed on.
        isOpen.value = false
    }

}
