/*
 * Maps each emitted font list to its starred entries only, keeping their original order.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<List<FontEntity>>.favouriteFonts() : Flow<List<FontEntity>> {
    return map {
        it.filter { fontEntity -> fontEntity.starred }
    }
}
