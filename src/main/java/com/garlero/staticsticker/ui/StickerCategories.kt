/*
 * Shows sticker categories as a vertical list of template cards, or a placeholder while the list
 * is empty. StickerCategoriesGrid converts each StickerCategoryEntity to TemplateItemUIData and
 * hands the result to StickerCategoriesGridContent, which draws one TemplateItem per entry. All
 * callbacks and the favourite flag pass through both functions unchanged to each card.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.size.Size
import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.toTemplateItemUIData
import com.ixnerex.commonandroid.ui.components.TemplatesLoadingShimmer
import com.ixnerex.commonandroid.utils.rememberGridCell
import com.ixnerex.templateui.TemplateItem
import com.ixnerex.templateui.TemplateItemUIData
import java.io.File

@Composable
fun StickerCategoriesGrid(
    stickerCategories: List<StickerCategoryEntity> = emptyList(),
    changeStarredState: (TemplateItemUIData) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isFavouriteSupported: Boolean = true,
    customEmptyUI: (@Composable () -> Unit)? = null,
    getFontFile: suspend (Int) -> File? = { null },
    onRemoveTemplateClick: (TemplateItemUIData) -> Unit = {},
    onTemplateSelected: (TemplateItemUIData) -> Unit = {},
) {
    // An empty list shows customEmptyUI when one is given; otherwise it shows
    // TemplatesLoadingShimmer, with columns from rememberGridCell. So an empty list and a list
    // that is still loading look the same.
    if (stickerCategories.isEmpty()) {
        if (customEmptyUI != null) customEmptyUI.invoke() else TemplatesLoadingShimmer(
            modifier = Modifier.fillMaxSize(),
            columns = rememberGridCell(),
        )
    } else {
        // Mapped again whenever a new list comes in.
        val stateList by remember(stickerCategories) {
            derivedStateOf {
                // Each entity is mapped in order, so an index into stateList matches the same
                // position in stickerCategories.
                stickerCategories.map {
                    it.toTemplateItemUIData()
                }
            }
        }
        // The content only ever receives a non-empty list, because the empty case is handled
        // above.
        StickerCategoriesGridContent(
            items = stateList,
            contentPadding = contentPadding,
            changeStarredState = changeStarredState,
            isFavouriteSupported = isFavouriteSupported,
            onTemplateSelected = onTemplateSelected,
            onRemoveTemplateClick = onRemoveTemplateClick,
            getFontFile = getFontFile
        )
    }
}

@Composable
fun StickerCategoriesGridContent(
    items: List<TemplateItemUIData> = emptyList(),
    changeStarredState: (TemplateItemUIData) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isFavouriteSupported: Boolean = true,
    onTemplateSelected: (TemplateItemUIData) -> Unit = {},
    onRemoveTemplateClick: (TemplateItemUIData) -> Unit = {},
    getFontFile: suspend (Int) -> File? = { null },
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding
    ) {
        // The key joins id and centerImgUrl: id 7 with "a.png" gives "7_a.png". A new image URL
        // therefore gives the row a new key, so it is recreated rather than reused. Two items with
        // the same id and URL would produce duplicate keys, which LazyColumn does not accept.
        items(
            items.size,
            key = {
                val item = items[it]
                "${item.id}_${item.centerImgUrl}"
            }
        ) { idx ->
            val item = items[idx]
            // A download in progress is passed to the card as isLoading.
            val downloading = item.offlineStatus.downloading()
            // With matchHeightConstraintsFirst set, height is tried first, but a LazyColumn gives
            // unbounded height, so width decides. A card 360dp wide is about 154dp tall. The
            // centre image uses Fit when thumbSizeFull() is true and FillWidth otherwise.
            TemplateItem(
                modifier = Modifier
                    .aspectRatio(2.34f, true),
                centerImageModifier = Modifier.fillMaxSize(),
                centerImgSize = Size.ORIGINAL,
                centerImgContentScale = if (item.thumbSizeFull()) ContentScale.Fit else ContentScale.FillWidth,
                bgContentScale = ContentScale.Crop,
                data = item,
                onClick = { onTemplateSelected(item) },
                onRemoveClick = { onRemoveTemplateClick(item) },
                changeStarredState = changeStarredState,
                downloadSupported = item.downloadSupported(),
                isFavouriteSupported = isFavouriteSupported,
                getFontFile = getFontFile,
                isLoading = downloading
            )
            // A 16dp gap follows every card, including the last one.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
