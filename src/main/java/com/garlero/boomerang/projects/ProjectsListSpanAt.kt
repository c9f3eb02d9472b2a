/*
 * Works out a grid item's span by running the span lambda on the project at the given index. The
 * grid's span scope is the receiver, and an index outside items throws.
 */
package com.garlero.boomerang.projects

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

class ProjectsListSpanAt(
    private val span: LazyGridItemSpanScope.(BoomerangProjectDbEntity) -> GridItemSpan,
    private val items: List<BoomerangProjectDbEntity>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) =
        scope.span(items[index])
}
