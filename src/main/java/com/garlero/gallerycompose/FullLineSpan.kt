/*
 * A span function that makes a lazy-grid item fill a whole line.
 */
package com.garlero.gallerycompose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullLineSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {

    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan is the full width of the line, so in a three-column grid this item spans 3.
        return GridItemSpan(item.maxLineSpan)
    }

}
