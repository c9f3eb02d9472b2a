/*
 * Renders one cell of a lazy photo grid: a clipped box with a fixed aspect ratio that shows the
 * item's image, plus a duration badge for videos. The grid calls invoke with its item scope and an
 * index. The item is looked up, the box is styled by media type and scroll state, and the uri and
 * the caller's decorator are passed to PhotoItem.
 */
package com.garlero.gallerycompose

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.ixnerex.commonandroid.ui.components.PhotoItem
import com.ixnerex.commonandroid.ui.components.VideoDurationBadge

class SelectPhotoScreenItemContent (
    private val items: List<*>,
    private val aspectRatio: Float,
    private val cornerRadius: Dp,
    private val state: LazyGridState,
    private val onPhotoClick: (Uri, Boolean) -> Unit,
    private val itemDecorator: @Composable (Uri) -> Unit,
    private val isSelected: (Uri) -> Boolean
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        with(scope) {
            // items is List<*>, so the entry at index must be a PhotoModel or this cast throws
            // ClassCastException; index must also be in range.
            val item = items[index] as PhotoModel
            Box(modifier = Modifier
                .aspectRatio(aspectRatio)
                .clip(RoundedCornerShape(cornerRadius))
                .then(
                    if (item.isVideo) {
                        // Only videos get the theme surface colour behind the image; photos keep
                        // the box unpainted.
                        Modifier.background(MaterialTheme.colors.surface)
                    } else Modifier
                )
                // clicks are ignored while the grid is scrolling
                .then(
                    if (state.isScrollInProgress) Modifier
                    else Modifier.clickable(
                        onClick = { onPhotoClick(item.fullUri, item.isVideo) }
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                PhotoItem(
                    Modifier.matchParentSize(),
                    item.fullUri,
                    itemDecorator
                )
                // The badge is declared after PhotoItem, so it sits on top at the top-start
                // corner; the duration is divided by 1000 before formatting, and isSelected sets
                // the badge's selected state.
                if (item.isVideo)
                    VideoDurationBadge(
                        formatDuration(item.duration / 1000),
                        selected = isSelected(item.fullUri)
                    )
            }
        }
    }
}
