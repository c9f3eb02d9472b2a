/*
 * Emits the font with the largest createdAt for each font list from the source, or null when that
 * list is empty.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class FontsVMSpecialMap5(
    private val source: Flow<List<FontEntity>>,
) : Flow<FontEntity?> {
    override suspend fun collect(collector: FlowCollector<FontEntity?>) {
        source
            .map { fonts -> fonts.maxByOrNull { it.createdAt } }
            .collect(collector)
    }
}
