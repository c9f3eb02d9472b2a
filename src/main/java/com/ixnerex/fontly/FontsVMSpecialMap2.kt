/*
 * Passes on each list emitted by the source with only its calligraphy fonts, keeping their
 * original order.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.data.db.model.fonts.FontType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class FontsVMSpecialMap2(
    private val source: Flow<List<FontEntity>>,
) : Flow<List<FontEntity>> {
    override suspend fun collect(collector: FlowCollector<List<FontEntity>>) {
        // Each collect call collects the source anew, and a list with no calligraphy fonts is
        // still emitted as an empty list.
        source
            .map { fonts ->
                fonts.filter { it.fontType == FontType.CALLIGRAPHY }
            }
            .collect(collector)
    }
}
