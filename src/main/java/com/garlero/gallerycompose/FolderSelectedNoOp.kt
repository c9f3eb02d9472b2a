/*
 * A folder-selection callback that ignores the chosen folder and does nothing.
 */
package com.garlero.gallerycompose

internal object FolderSelectedNoOp : Function1<String, Unit> {

    override fun invoke(p1: String) { }

}
