/*
 * Draws the shadow tab as a rounded tab. It shows as selected while the shared mode state is
 * SHADOW, and tapping it writes SHADOW into that state.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.ixnerex.commonandroid.ui.components.RoundedTab

internal class ShadowTabItem(
    private val mode: MutableState<ParamMode>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The selected flag is read from mode on each recomposition, so this tab keeps no
        // selection state of its own.
        RoundedTab(
            iconResId = R.drawable.ic_tab_shadow,
            title = stringResource(com.ixnerex.localize.R.string.color_tab_shadows),
            selected = mode.value == ParamMode.SHADOW,
            onClick = { mode.value = ParamMode.SHADOW }
        )
    }
}
