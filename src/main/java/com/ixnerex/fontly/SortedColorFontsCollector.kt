/*
 * Re-emits each font list sorted with PositionComparator; sortedWith is stable, so ties keep their
 * upstream order.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector

class SortedColorFontsCollector(
    private val collector: FlowCollector<List<FontEntity>>
) : FlowCollector<List<FontEntity>> {
    override suspend fun emit(value: List<FontEntity>) = collector.emit(value.sortedWith(PositionComparator()))
}
