package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

// Maps a grid index to the key of the item at that index.
class FontContainerItemsDefault2(private val items: List<FontEntity?>, private val key: (FontEntity?) -> Any) :
    Function1<Int, Any> {
    /**
     * Index must be within items; out-of-range indexes throw from the list lookup.
     */
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }

}
