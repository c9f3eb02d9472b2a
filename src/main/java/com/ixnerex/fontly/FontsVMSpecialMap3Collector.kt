/*
 * Reduces each received list to its font with the largest createdAt, or null when the list is
 * empty, and forwards that to downstream.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector

class FontsVMSpecialMap3Collector<T>(
    private val downstream: FlowCollector<FontEntity?>,
) : FlowCollector<List<FontEntity>> {
    override suspend fun emit(t: List<FontEntity>) {
        val value = t.maxByOrNull { it.createdAt }
        return downstream.emit(value)
    }
}
