package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

// Default content type for grid items: always null.
object FontContainerItemsDefault1 : Function1<FontEntity, Any?> {
    /**
     * Ignores the font, so every cell shares a single null content type.
     */
    override fun invoke(p1: FontEntity): Any? {
        return null
    }
}
