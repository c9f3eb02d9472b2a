/*
 * Draws the CALLIGRAPHY entry of a tab row; clicking it writes CALLIGRAPHY into the shared
 * selectedTab state, which every item sharing that state reads to decide its own highlight.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.ixnerex.commonandroid.ui.components.RoundedTab

internal class CalligraphyTabItem(
    private val selectedTab: MutableState<FontTab>,
) {
    private val selected get() = selectedTab.value == FontTab.CALLIGRAPHY

    /**
     * Repeat clicks write the same value again and leave the selection unchanged.
     */
    private fun onClick() {
        selectedTab.value = FontTab.CALLIGRAPHY
    }

    @Composable
    fun LazyItemScope.Content() {
        RoundedTab(
            iconResId = R.drawable.ic_calligraph,
            title = stringResource(com.ixnerex.localize.R.string.options_tab_calligraphy),
            selected = selected,
            onClick = ::onClick,
        )
    }
}
