package com.garlero.engine.scene.collage

/**
 * Told when a cell is selected (and whether it holds an image) or the selection is cleared.
 */
interface ActiveNodeListener {
    fun onNewActiveNode(active: Boolean, isImage: Boolean)
}
