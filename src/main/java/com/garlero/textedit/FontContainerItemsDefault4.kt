package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

// Maps a grid index to the content type of the item at that index.
class FontContainerItemsDefault4(private val items: List<FontEntity?>, private val contentType: (FontEntity?) -> Any?) :
    Function1<Int, Any?> {
    /**
     * Index must be within items; a null result means no distinct content type.
     */
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
