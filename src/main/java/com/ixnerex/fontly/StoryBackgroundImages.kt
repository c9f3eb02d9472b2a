/*
 * Turns each emitted font list into its fonts' story background image URLs, one per font, in the
 * same order.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<List<FontEntity>>.storyBackgroundImages() : Flow<List<String>> {
    return this.map {
        it.map { fontEntity ->
            fontEntity.storyBackgroundImageUrl
        }
    }
}
