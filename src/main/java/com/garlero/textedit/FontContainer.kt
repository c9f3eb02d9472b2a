/*
 * Renders the text editor's font picker and maps font entities to the template item UI.
 * FontContainer keeps three pieces of Compose state: the selected tab, the locally selected font
 * and the current tab's list. A tab change restarts the flow that fills the list. Each grid cell
 * goes through FontItemContent, which turns FontItemUIData into a TemplateItem and marks the
 * selected one. toTemplateItemUIData builds that UI data from a FontEntity, and scrollToFontId
 * moves a grid to a font by its id.
 */
package com.garlero.textedit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.customFonts
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import com.ixnerex.fontly.favouriteFonts
import com.ixnerex.templateui.TemplateItem
import com.ixnerex.templateui.TemplateItemType
import com.ixnerex.templateui.TemplateItemUIData
import java.io.File
import kotlinx.coroutines.flow.map

/**
 * Fonts tab of the text editor: font tabs, then a grid of the fonts of the selected tab. A premium
 * font is applied only after onNeedPremium succeeds, unless the user is premium or buying is
 * bypassed.
 */
@Composable
fun FontContainer(
    modifier: Modifier = Modifier,
    currentFontEntity: FontEntity,
    onNeedPremium: (onSuccess: () -> Unit) -> Unit = {},
    onNewFont: (font: File, fromCatalog: Boolean) -> Unit,
    onOpenCustomFonts: () -> Unit = {},
    isUserPremium: Boolean,
    bypassBuying: Boolean = false,
    enteredText: String = "",
) {
    val fontVM: FontsVM = hiltViewModel()
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    val selectedTab = remember { mutableStateOf(FontTab.ART) }
    // Keyed on currentFontEntity, so a new font from the caller replaces the local selection;
    // between such changes, the grid's own selection lives here.
    val currentFont = remember(currentFontEntity) { mutableStateOf(currentFontEntity) }
    // Holds the list of the selected tab, and stays empty until that tab's flow first emits.
    val items = remember { mutableStateOf(emptyList<FontEntity>()) }

    // Keyed on the tab: switching tabs cancels the running collect and starts the new tab's flow,
    // while items keeps the old list until the new flow emits.
    LaunchedEffect(selectedTab.value) {
        when (selectedTab.value) {
            // Art fonts are the ones without colours, minus the custom-font placeholder whose
            // fileUrl is FAKE_FONT_URL, which toTemplateItemUIData marks as CUSTOMFONT.
            FontTab.ART -> fontVM.getFonts().map { list ->
                list.filter { !it.hasColors && it.fileUrl != FontsContentRepoImpl.FAKE_FONT_URL }
            }
            // Calligraphy shows only the coloured fonts.
            FontTab.CALLIGRAPHY -> fontVM.getFonts().map { list -> list.filter { it.hasColors } }
            FontTab.STARRED -> fontVM.getFonts().favouriteFonts()
            FontTab.CUSTOM_FONTS -> fontVM.getFonts().customFonts()
        }.collect { items.value = it }
    }
    // Keyed on Unit, so it runs once with the entity of the first composition; later changes to
    // currentFontEntity do not scroll again.
    LaunchedEffect(Unit) {
        scrollToCurrentFont(currentFontEntity, gridState, selectedTab, items)
    }

    Column(modifier = modifier) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(8.dp),
        ) {
            // Every tab item gets the same selectedTab state to read and to set.
            item { ArtTabItem(selectedTab).run { Content() } }
            item { CalligraphyTabItem(selectedTab).run { Content() } }
            item { StarredTabItem(selectedTab).run { Content() } }
            item { CustomFontsTabItem(selectedTab).run { Content() } }
        }
        if (selectedTab.value == FontTab.CUSTOM_FONTS) {
            TextButton(onClick = onOpenCustomFonts) {
                Text(stringResource(com.ixnerex.localize.R.string.open_my_fonts))
            }
        }
        // Read once, so the key lambda and the cell content index into the same list.
        val list = items.value
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 8.dp),
        ) {
            // Cells are keyed by font id, so ids must be unique within a tab's list, because lazy
            // grids reject duplicate keys.
            items(list.size, key = { list[it].id }) { index ->
                FontContainerItemsDefault5(
                    list,
                    currentFont,
                    fontVM,
                    { entity ->
                        entity?.let {
                            val select = FontContainerOnFontSelectedLambda2(it, currentFont, scope, fontVM, onNewFont)
                            // The premium gate: for a premium font, a non-premium user and no
                            // bypass, select is handed to onNeedPremium to run on success. In
                            // every other case it runs at once. A null entity does nothing.
                            if (it.premium && !isUserPremium && !bypassBuying) onNeedPremium(select) else select()
                        }
                    },
                    fontVM::changeStarredState
                ).run { invoke(index) }
            }
        }
    }
}

/**
 * Draws one font cell: the TemplateItem built from data, plus a check icon in the top-end corner
 * when selected. Only CUSTOMFONT keeps its own type; every other font type becomes FONT.
 */
@Composable
internal fun FontItemContent(
    modifier: Modifier = Modifier,
    data: FontItemUIData,
    selected: Boolean,
    onClick: () -> Unit,
    downloading: Boolean,
    getFontFile: suspend (Int) -> File?,
    changeStarredState: (Int, Boolean) -> Unit,
) {
    Box(modifier = modifier) {
        TemplateItem(
            data = TemplateItemUIData(
                data.id,
                data.position,
                data.title,
                data.bgUrl,
                data.centerImgUrl,
                offlineStatus = data.offlineStatus,
                starred = data.starred,
                premium = data.premium,
                type = if (data.type == FontItemType.CUSTOMFONT) TemplateItemType.CUSTOMFONT else TemplateItemType.FONT,
                caligraphy = data.caligraphy,
            ),
            onClick = onClick,
            changeStarredState = { FontItemContentStarLambda(changeStarredState, data)() },
            getFontFile = getFontFile,
            isLoading = downloading,
        )
        if (selected) {
            Image(
                painter = painterResource(R.drawable.ic_selected_item),
                contentDescription = "",
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp)
            )
        }
    }
}

/**
 * The arguments are positional, so their order must match FontItemUIData's constructor. A fileUrl
 * equal to FAKE_FONT_URL marks the custom-font placeholder as CUSTOMFONT.
 */
internal fun FontEntity.toTemplateItemUIData() = FontItemUIData(
    id,
    position,
    title,
    backgroundUrl,
    imageUrl,
    offlineStatus,
    starred,
    premium,
    if (fileUrl == FontsContentRepoImpl.FAKE_FONT_URL) FontItemType.CUSTOMFONT else FontItemType.FONT,
    hasColors,
)

/**
 * Scrolls to the font with the given id; a font missing from the list leaves the grid where it is.
 */
internal suspend fun LazyGridState.scrollToFontId(items: List<FontEntity>, id: Int) {
    // When ids repeat, the first match wins.
    val index = items.indexOfFirst { it.id == id }
    if (index >= 0) scrollToItem(index)
}
