/*
 * Scrolls the grid toward the currently selected font, looked up by id in the current item list,
 * without changing the tab.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ixnerex.fontly.core.entity.FontEntity

internal suspend fun scrollToSelectedFont(
    gridState: LazyGridState,
    items: State<List<FontEntity>>,
    currentFont: MutableState<FontEntity>,
) {
    gridState.scrollToFontId(items.value, currentFont.value.id)
}
