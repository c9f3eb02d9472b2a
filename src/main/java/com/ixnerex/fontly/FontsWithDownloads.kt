/*
 * Rebuilds a font list in its original order, putting the live download progress from a map keyed
 * by font id into each font's Downloading status.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.fontly.core.entity.FontEntity

internal class FontsWithDownloads {
    suspend operator fun invoke(baseFonts: List<FontEntity>, downloadingFontsProgress: Map<Int, Int>): List<FontEntity> {
        val sortedCalligraphyFonts = mutableListOf<FontEntity>()
        baseFonts.forEach { font ->
            val updatedFont =
                if (downloadingFontsProgress.containsKey(font.id)) {
                    when {
                        // Only fonts already in Downloading take the map's progress, e.g. a map
                        // entry 7 to 40 yields Downloading(40); other fonts stay unchanged even
                        // when their id is in the map.
                        font.offlineStatus is CacheStatus.Downloading ->
                            font.copy(offlineStatus = CacheStatus.Downloading(downloadingFontsProgress[font.id] ?: 0))
                        else -> font
                    }
                } else {
                    font
                }
            sortedCalligraphyFonts.add(updatedFont)
        }
        return sortedCalligraphyFonts
    }
}
