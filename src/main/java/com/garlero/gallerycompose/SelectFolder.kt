/*
 * A folder-selection callback that passes the chosen folder name to the view model's selectFolder.
 */
package com.garlero.gallerycompose

internal class SelectFolder(
    private val vm: GalleryVM
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        vm.selectFolder(p1)
    }

}
