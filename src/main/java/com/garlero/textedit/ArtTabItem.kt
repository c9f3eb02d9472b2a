/*
 * Draws the ART entry of a tab row and selects it on click; the shared selectedTab state it reads
 * and writes decides which tab shows as selected.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.ixnerex.commonandroid.ui.components.RoundedTab

internal class ArtTabItem(
    private val selectedTab: MutableState<FontTab>,
) {
    /**
     * Computed on each read, so it follows the shared state.
     */
    private val selected get() = selectedTab.value == FontTab.ART

    private fun onClick() {
        selectedTab.value = FontTab.ART
    }

    @Composable
    fun LazyItemScope.Content() {
        RoundedTab(
            iconResId = R.drawable.ic_fonts,
            title = stringResource(com.ixnerex.localize.R.string.options_tab_art_words),
            selected = selected,
            onClick = ::onClick,
        )
    }
}
