/*
 * Shows a full-screen sticker picker with a top bar that has a close action, a two-tab row, and a
 * grid of sticker categories fed by StickerVM. A local tab index, set from the tab row, decides
 * whether the grid shows every category or only favourites. Starring a category in either grid
 * calls the VM with the inverted flag. Picking a template is handed straight up through
 * onTemplateSelected.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.staticsticker.StickerVM
import com.ixnerex.commonandroid.ui.components.FontlyTabRow
import com.ixnerex.commonandroid.ui.components.ScrolledTab
import com.ixnerex.commonandroid.ui.components.SimpleTopAppBar
import com.ixnerex.localize.R
import com.ixnerex.templateui.TemplateItemUIData

/**
 * Both callbacks default to no-ops, so callers can omit either one; onClose is wired only to the
 * top bar's close action.
 */
@Composable
fun StickersCategory(
    onClose: () -> Unit = {},
    onTemplateSelected: (TemplateItemUIData) -> Unit = {},
) {
    // systemBarsPadding comes after fillMaxSize, so the scaffold fills the screen and then insets
    // its content away from the status and navigation bars.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        topBar = {
            SimpleTopAppBar(text = stringResource(R.string.stickers), onClose = onClose)
        }
    ) { padding ->
        val stickerVM = hiltViewModel<StickerVM>()
        // 0 - all sticker categories, 1 - favourites
        var tab by remember {
            // This is held with remember rather than rememberSaveable, so the choice does not
            // survive recreation of the composition, such as a configuration change, and the
            // screen reopens on tab 0.
            mutableStateOf(0)
        }
        // The Scaffold's padding is applied only here; the padding values declared in each branch
        // below shadow that name and add 16 dp around the grid content.
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each tab click writes tab, which recomposes both the indicator through
            // selectedTabIndex and the branch chosen below.
            FontlyTabRow(
                selectedTabIndex = tab,
                backgroundColor = MaterialTheme.colors.background,
                tabs = {
                    ScrolledTab(
                        selected = tab == 0,
                        onClick = {
                            tab = 0
                        },
                        iconResId = com.ixnerex.commonandroid.R.drawable.ic_tab_stickers,
                        content = `ComposableSingletons$StickersKt`.lambda_1
                    )
                    ScrolledTab(
                        selected = tab == 1,
                        onClick = {
                            tab = 1
                        },
                        iconResId = com.ixnerex.commonandroid.R.drawable.ic_tab_fav,
                        content = `ComposableSingletons$StickersKt`.lambda_2
                    )
                }
            )
            // Only the two tab clicks assign tab, so these two branches cover every value it can
            // hold.
            when (tab) {
                0 -> {
                    // collectAsState is called without an initial value, which is only possible on
                    // a StateFlow, so the VM's current category list is shown at once.
                    val list by stickerVM.stickerCategories.collectAsState()
                    val padding = 16.dp
                    StickerCategoriesGrid(
                        stickerCategories = list,
                        changeStarredState = {
                            stickerVM.changeStarredState(it.id, !it.starred)
                        },
                        contentPadding = PaddingValues(
                            horizontal = padding,
                            vertical = padding
                        ),
                        false,
                        onTemplateSelected = onTemplateSelected
                    )
                }
                1 -> {
                    // This starts from an empty list until the favourites flow first emits, so the
                    // grid can briefly receive no categories before real data arrives.
                    val list by stickerVM.favouriteStickerCategories.collectAsState(emptyList())
                    val padding = 16.dp
                    // Unlike the first tab, this grid is given custom content for when its list is
                    // empty.
                    StickerCategoriesGrid(
                        stickerCategories = list,
                        changeStarredState = {
                            stickerVM.changeStarredState(it.id, !it.starred)
                        },
                        contentPadding = PaddingValues(
                            horizontal = padding,
                            vertical = padding
                        ),
                        false,
                        customEmptyUI = `ComposableSingletons$StickersKt`.lambda_3,
                        onTemplateSelected = onTemplateSelected
                    )
                }
            }
        }
    }
}
