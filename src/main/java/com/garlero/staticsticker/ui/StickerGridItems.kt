/*
 * Fills a lazy grid with one square cell per sticker in the stickers state, each showing its
 * thumbnail through Coil. When a tint is chosen, the thumbnail is drawn tinted and the entity
 * carries that tint. A tap either opens that cell's action menu or, when menus are off, resolves
 * the sticker's file through stickerVM and passes it to onStickerSelected. All cells share
 * showMenuPosition: it holds the index of the one cell whose menu is open, and each dismissal or
 * menu action resets it to -1, which matches no index.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.garlero.engine.scene.ElementColorModel
import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerEntity
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.ImageActionDropDownMenu

internal class StickerGridItems(
    val stickers: State<List<StickerEntity>>,
    val tintColorState: ColorState,
    val showActionsMenu: Boolean,
    val stickerVM: StickerVM,
    val onStickerSelected: (StickerEntity) -> Unit,
    val showMenuPosition: MutableState<Int>,
    val onStickerCopy: (StickerEntity) -> Unit,
    val onStickerDownload: (StickerEntity) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // The item count comes from the current list, and each cell reads its entity by index from
        // the same state.
        gridScope.items(stickers.value.size) { index ->
            Box(contentAlignment = Alignment.TopStart) {
                // When a tint is chosen, the sticker carries it as its color model
                val entity = if (tintColorState.color.isNoColor()) stickers.value[index]
                else {
                    // The copy keeps every other field and replaces only colorModel, built from
                    // the chosen color, its toColor and the opacity.
                    stickers.value[index].copy(
                        colorModel = ElementColorModel(
                            tintColorState.color.color,
                            tintColorState.color.toColor,
                            tintColorState.opacity
                        )
                    )
                }
                // The Image and the Icon branches use this one modifier, so either one fills a
                // full-width square cell.
                val modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clickable {
                        // Example: tapping cell 2 sets the position to 2, so only cell 2's menu
                        // below is expanded.
                        if (showActionsMenu)
                            showMenuPosition.value = index
                        else {
                            // The callback's file path replaces imagePath on the entity, which may
                            // be the tinted copy, before it is passed on.
                            stickerVM.downloadToZipAndGetPathFromEntity(entity) { file ->
                                onStickerSelected(entity.copy(imagePath = file.path))
                            }
                        }
                    }
                val thumbnailImageUrl = entity.thumbnailImageUrl
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(thumbnailImageUrl)
                        .scale(Scale.FIT)
                        .crossfade(true)
                        .build(),
                )
                // Tinted cells use Icon because it applies the tint color to the painter; Image
                // draws the thumbnail's own colors.
                if (tintColorState.color.isNoColor())
                    Image(
                        contentDescription = "sticker",
                        modifier = modifier,
                        painter = painter,
                    )
                else
                    Icon(
                        contentDescription = "sticker",
                        modifier = modifier,
                        painter = painter,
                        tint = Color(tintColorState.color.color)
                    )

                // Each action resolves the file the same way a direct tap does, then sets the
                // position to -1 so the menu closes.
                ImageActionDropDownMenu(
                    expanded = showMenuPosition.value == index,
                    onDismissRequest = {
                        showMenuPosition.value = -1
                    },
                    onImageSelected = {
                        stickerVM.downloadToZipAndGetPathFromEntity(entity) { file ->
                            onStickerSelected(entity.copy(imagePath = file.path))
                        }
                        showMenuPosition.value = -1
                    },
                    onImageCopied = {
                        stickerVM.downloadToZipAndGetPathFromEntity(entity) { file ->
                            onStickerCopy(entity.copy(imagePath = file.path))
                        }
                        showMenuPosition.value = -1
                    },
                    onImageDownloaded = {
                        stickerVM.downloadToZipAndGetPathFromEntity(entity) { file ->
                            onStickerDownload(entity.copy(imagePath = file.path))
                        }
                        showMenuPosition.value = -1
                    }
                )
            }
        }
    }
}
