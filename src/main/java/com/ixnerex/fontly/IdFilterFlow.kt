/*
 * Wraps a font-list flow so each collection routes through IdFilterCollector, narrowing every
 * emitted list to the fonts with the given id.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IdFilterFlow(
    private val flow: Flow<List<FontEntity>>,
    private val id: Int?
) : Flow<List<FontEntity>> {
    override suspend fun collect(collector: FlowCollector<List<FontEntity>>) =
        flow.collect(IdFilterCollector(collector, id))
}
