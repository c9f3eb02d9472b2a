/*
 * Narrows each emitted font list to the fonts whose file URL equals the repository's fake-font
 * marker, with the newest createdAt first.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<List<FontEntity>>.customFonts() : Flow<List<FontEntity>> {
    return map {
        it.filter { fontEntity ->
            fontEntity.fileUrl == FontsContentRepoImpl.FAKE_FONT_URL
        }
            .sortedByDescending { it.createdAt }
    }
}
