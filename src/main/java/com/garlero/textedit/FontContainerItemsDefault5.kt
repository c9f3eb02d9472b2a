/*
 * Builds one grid cell from the font at the given index. It hands FontItemContent the entity's UI
 * data, a selected flag that compares ids rather than objects, a click action, the entity's
 * downloading state and a callback that fetches a font file through the view model.
 */
package com.garlero.textedit

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity

// Content of a single font cell in the grid.
class FontContainerItemsDefault5(private val items: List<FontEntity>,
                                 private val currentFont: MutableState<FontEntity>,
                                 private val fontVM: FontsVM,
                                 private val onFontSelected: (FontEntity?) -> Unit,
                                 private val changeFontStarredState: (Int, Boolean) -> Unit) {
    @Composable
    fun LazyGridItemScope.invoke(index: Int) {
        // The index must be within items, or this lookup throws.
        val entity = items[index]
        FontItemContent(
            Modifier.padding(vertical = 4.dp),
            entity.toTemplateItemUIData(),
            currentFont.value.id == entity.id,
            {
                // The view model records the font as used before the selection callback runs.
                fontVM.fontUsed(entity.id)
                onFontSelected(entity)
            },
            entity.offlineStatus.downloading(), {
                fontVM.getFontFile(it)
            }, changeFontStarredState
        )
    }
}
