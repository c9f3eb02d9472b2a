/*
 * Adapts a flow of sort numbers into a flow of font comparators by collecting the upstream flow
 * through ComparatorCollector.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ComparatorFlow(private val flow: Flow<Number>) : Flow<Comparator<FontEntity>> {
    override suspend fun collect(collector: FlowCollector<Comparator<FontEntity>>) =
        flow.collect(ComparatorCollector(collector))
}
