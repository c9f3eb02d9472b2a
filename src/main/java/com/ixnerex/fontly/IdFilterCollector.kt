/*
 * Passes on each font list with only the fonts that have the given id; with a null id, every list
 * becomes empty.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector

class IdFilterCollector(
    private val collector: FlowCollector<List<FontEntity>>,
    private val id: Int?
) : FlowCollector<List<FontEntity>> {
    override suspend fun emit(value: List<FontEntity>) =
        collector.emit(value.filter { id != null && it.id == id })
}
