/*
 * Waits 300 ms, switches to the tab matching a font's kind, then scrolls the grid to that font.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.delay

internal suspend fun scrollToCurrentFont(
    currentFontEntity: FontEntity,
    gridState: LazyGridState,
    selectedTab: MutableState<FontTab>,
    items: State<List<FontEntity>>,
) {
    delay(300L)
    // A font with colors opens CALLIGRAPHY; any other font opens ART.
    selectedTab.value = if (currentFontEntity.hasColors) FontTab.CALLIGRAPHY else FontTab.ART
    gridState.scrollToFontId(items.value, currentFontEntity.id)
}
