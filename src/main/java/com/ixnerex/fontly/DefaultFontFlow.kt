/*
 * Wraps the shared defaultFontEntity in a cold flow that emits it once for each collector and then
 * completes.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.core.entity.defaultFontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun defaultFontFlow() : Flow<FontEntity> {
    return flow {
        emit(
            defaultFontEntity
        )
    }
}
