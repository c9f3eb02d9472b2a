/*
 * Draws the STARRED entry of a tab row; it shows as selected while the shared selectedTab state
 * equals STARRED and sets that state when clicked.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.ixnerex.commonandroid.ui.components.RoundedTab

internal class StarredTabItem(
    private val selectedTab: MutableState<FontTab>,
) {
    private val selected get() = selectedTab.value == FontTab.STARRED

    private fun onClick() {
        selectedTab.value = FontTab.STARRED
    }

    @Composable
    fun LazyItemScope.Content() = Unit.run {
        RoundedTab(
            iconResId = R.drawable.ic_favourite,
            title = stringResource(com.ixnerex.localize.R.string.options_tab_starred),
            selected = selected,
            onClick = ::onClick,
        )
    }
}
