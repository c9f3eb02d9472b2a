package com.ixnerex.backgrounds.ui

// Default content type: no content type for any item.
object BackGroundImagesItemsType : (Any?) -> Any? {
    /**
     * Always null, whatever the item.
     */
    override fun invoke(it: Any?): Any? = null
}
