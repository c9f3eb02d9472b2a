/*
 * Converts each numeric sort choice into a font comparator and passes it straight to the wrapped
 * collector; the number is truncated by toInt before matching.
 */
package com.ixnerex.fontly

import com.ixnerex.commonandroid.utils.enums.SortType
import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector

class ComparatorCollector(
    private val collector: FlowCollector<Comparator<FontEntity>>
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) =
        collector.emit(
            when (value.toInt()) {
                SortType.POPULAR.ordinal -> PositionComparator()
                SortType.NEW.ordinal -> CreatedAtDescComparator()
                else -> compareBy(PositionKey, CreatedAtDescKey)
            }
        )
}
