/*
 * Renders a horizontally scrolling row of media-source chips and maps each ChooseMediaType to a
 * label string and tab icon. ChipGroup draws one RoundedTab per list entry using title() and
 * icon(). It only reports taps through onSelectedChanged and never changes the selection itself,
 * so the caller must pass the new type back for the highlight and the auto-scroll to move.
 */
package com.garlero.choosemedia.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.choosemedia.R
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.localize.R as LocalizeR

@Preview
@Composable
fun ChipsRenderPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChipGroup(
            list = listOf(
                ChooseMediaType.COLLECTIONS,
                ChooseMediaType.PEXELS_IMAGE,
                ChooseMediaType.UNSPLASH,
            ),
            type = ChooseMediaType.COLLECTIONS
        )
    }
}

@Composable
internal fun ChipGroup(
    modifier: Modifier = Modifier,
    list: List<ChooseMediaType> = emptyList(),
    type: ChooseMediaType? = null,
    onSelectedChanged: (ChooseMediaType) -> Unit = {}
) {

    // One list state is shared by the scroll effect and LazyRow, which is how the effect can move
    // the row.
    val state = rememberLazyListState()

    // Scroll the selected chip into view whenever the selection changes
    LaunchedEffect(key1 = type) {
        // A null selection leaves the row where it is.
        val selectedItem = type ?: return@LaunchedEffect

        val index = list.indexOf(selectedItem)

        // A selection missing from the list, such as PEXELS_VIDEO with the preview's three
        // entries, is not scrolled to.
        if (index == -1) return@LaunchedEffect

        state.animateScrollToItem(index)
    }

    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Chips are addressed by position, so the index from indexOf matches a chip. If the list
        // holds a type twice, both chips show as selected, but the row scrolls only to the first
        // one.
        items(list.size, contentType = { null }) {
            val item = list[it]
            val title = stringResource(id = item.title())
            val iconId = item.icon()
            // Enum equality marks the chip matching the caller's selection.
            val selected = type == item

            RoundedTab(
                iconId,
                title,
                selected = selected,
                onClick = {
                    onSelectedChanged(item)
                }
            )
        }
    }
}


/**
 * The when covers every enum constant without an else branch, so a new type must be mapped here.
 */
@StringRes
fun ChooseMediaType.title() = when (this) {
    ChooseMediaType.COLLECTIONS -> LocalizeR.string.tab_collections
    ChooseMediaType.PEXELS_IMAGE -> LocalizeR.string.tab_pexels
    ChooseMediaType.PEXELS_VIDEO -> LocalizeR.string.tab_pexels_video
    ChooseMediaType.UNSPLASH -> LocalizeR.string.tab_unsplash
    ChooseMediaType.GALLERY -> LocalizeR.string.tab_gallery
    ChooseMediaType.COLORS -> LocalizeR.string.tab_colors
}

@DrawableRes
fun ChooseMediaType.icon() = when (this) {
    ChooseMediaType.COLLECTIONS -> R.drawable.ic_tab_collections
    ChooseMediaType.PEXELS_IMAGE -> R.drawable.ic_tab_pexels
    // Pexels video reuses the Pexels image icon, so only its title tells the two chips apart.
    ChooseMediaType.PEXELS_VIDEO -> R.drawable.ic_tab_pexels
    ChooseMediaType.UNSPLASH -> R.drawable.ic_tab_unsplash
    ChooseMediaType.GALLERY -> R.drawable.ic_tab_gallery
    ChooseMediaType.COLORS -> R.drawable.ic_tab_colors
}
