/*
 * Reorders each emitted font list so starred fonts come before unstarred ones, keeping the
 * relative order within each group.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class FontsVMSpecialMap4(
    private val source: Flow<List<FontEntity>>,
) : Flow<List<FontEntity>> {
    override suspend fun collect(collector: FlowCollector<List<FontEntity>>) {
        source
            .map { fonts ->
                fonts.sortedWith(compareBy<FontEntity> { !it.starred })
            }
            .collect(collector)
    }
}
