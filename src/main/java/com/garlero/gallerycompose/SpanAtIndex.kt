/*
 * Turns an item-based span function into the index-based form a lazy grid calls, passing the span
 * scope through unchanged.
 */
package com.garlero.gallerycompose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SpanAtIndex(
    private val span: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>,
    private val items: List<Any?>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

        override fun invoke(
            p1: LazyGridItemSpanScope,
            p2: Int
        ): GridItemSpan {
            // For p2 = 2, span gets the same scope and items[2]; an index outside items throws.
            return span(p1, items[p2])
        }

}
