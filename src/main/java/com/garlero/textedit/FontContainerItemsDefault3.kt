package com.garlero.textedit

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.ixnerex.fontly.core.entity.FontEntity

// Maps a grid index to the span of the item at that index.
class FontContainerItemsDefault3(private val items: List<FontEntity?>, private val span: LazyGridItemSpanScope.(FontEntity?) -> GridItemSpan) :
    Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * Resolves the entity by index, then calls span with the grid scope as its receiver, so the
     * span lambda can read scope values.
     */
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return span(p1, items[p2])
    }

}
