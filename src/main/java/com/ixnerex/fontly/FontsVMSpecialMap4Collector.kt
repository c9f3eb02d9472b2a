/*
 * Sorts each received list with starred fonts first and forwards the new sorted list to
 * downstream, leaving the received list unchanged.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector

class FontsVMSpecialMap4Collector<T>(
    private val downstream: FlowCollector<List<FontEntity>>,
) : FlowCollector<List<FontEntity>> {
    override suspend fun emit(t: List<FontEntity>) {
        val value =
            t.sortedWith(
                compareBy<FontEntity> { !it.starred },
            )
        return downstream.emit(value)
    }
}
