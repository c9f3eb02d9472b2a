/*
 * Draws the CUSTOM_FONTS entry of a tab row, shown as selected while the shared selectedTab state
 * holds CUSTOM_FONTS, and sets that state on click.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.ixnerex.commonandroid.ui.components.RoundedTab

internal class CustomFontsTabItem(
    private val selectedTab: MutableState<FontTab>,
) {
    private val selected get() = selectedTab.value == FontTab.CUSTOM_FONTS

    private fun onClick() {
        selectedTab.value = FontTab.CUSTOM_FONTS
    }

    @Composable
    fun LazyItemScope.Content() {
        // Needs a LazyItemScope receiver, so it is called from inside a lazy list item.
        RoundedTab(
            iconResId = R.drawable.ic_my_fonts,
            title = stringResource(com.ixnerex.localize.R.string.tab_myfonts),
            selected = selected,
            onClick = ::onClick,
        )
    }
}
