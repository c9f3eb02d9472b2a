/*
 * Shows the items held by a MultiItemsWrapper as a panel with a "selected of total" header and a
 * horizontal strip of thumbnails, and overlays a Done button on the panel's top-end corner. Each
 * thumbnail's clear icon passes the item's key to the wrapper's remove, and the header, the button
 * size and the button's visibility are all read from the wrapper's counts. The two numbered-badge
 * composables at the end are standalone decorators that draw a position number over or beside a
 * photo.
 */
package com.garlero.choosemedia.multi

import android.net.Uri
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.darkColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.choosemedia.ui.MediaResource
import com.ixnerex.commonandroid.ui.components.PhotoItem

/**
 * Lays out the panel and the Done button as siblings in one Box, so the button can be aligned over
 * the panel without taking layout space.
 */
@Composable
fun SelectedContainer(
    modifier: Modifier = Modifier,
    selectedPhotos: MultiItemsWrapper,
    onDone: () -> Unit
) {
    Box(modifier) {
        // The 24dp top padding is applied before the background, so the panel's coloured area
        // starts 24dp down and the button at the Box's top-end straddles the panel's upper edge.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .background(MaterialTheme.colors.background)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    "Files", fontSize = 15.sp, fontWeight = FontWeight.W700
                )
                Spacer(Modifier.width(6.dp))
                // Renders the selection ratio as a bordered pill, for example "2 of 5" when
                // selectedCount is 2 and the list holds 5 items.
                Text(
                    "${selectedPhotos.selectedCount} of ${selectedPhotos.list.size}",
                    modifier = Modifier
                        .border(
                            1.5.dp,
                            MaterialTheme.colors.surface,
                            RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W700
                )
            }
            Spacer(Modifier.height(8.dp))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every entry in the list gets a thumbnail, whether or not it is among those
                // counted as selected.
                items(selectedPhotos.list) {
                    Box(Modifier) {
                        // The 8dp top and end padding insets the thumbnail so the 16dp clear icon,
                        // aligned to the outer Box's top-end, sits over the thumbnail's corner.
                        Box(Modifier.padding(top = 8.dp, end = 8.dp)) {

                            // Picks the image to show by resource type: a WebResource prefers its
                            // previewUri and falls back to parsing its url, and any other resource
                            // type gets Uri.EMPTY.
                            val uri = when (val shot = it.resource) {
                                is MediaResource.BackgroundUri -> shot.uri
                                is MediaResource.GalleryResource -> shot.uri
                                is MediaResource.WebResource -> shot.previewUri
                                    ?: Uri.parse(shot.url)

                                else -> Uri.EMPTY
                            }
                            // The 44f / 58 aspect ratio at a width of 44dp gives a 44dp by 58dp
                            // portrait thumbnail.
                            PhotoItem(
                                modifier = Modifier
                                    .width(44.dp)
                                    .aspectRatio(44f / 58)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(MaterialTheme.colors.surface),
                                uri = uri,
                                itemDecorator = {}
                            )

                        }

                        // The clear icon is left out only for items whose key is the literal
                        // string "null", so those entries cannot be removed from this strip.
                        if (it.key != "null") {
                            Icon(
                                imageVector = Icons.Default.Clear,
                                contentDescription = "Localized description",
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .size(16.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colors.primary)
                                    .clickable {
                                        // Removal is delegated entirely to the wrapper by key.
                                        selectedPhotos.remove(it.key)
                                    },
                                tint = MaterialTheme.colors.onPrimary
                            )
                        }
                    }

                }
            }
        }
        // Animates the button between 48dp and 64dp: with 3 of 3 items selected it grows to 64dp,
        // and with 2 of 3 it shrinks back to 48dp.
        val buttonSize: Dp by animateDpAsState(
            if (selectedPhotos.selectedCount == selectedPhotos.list.size) 64.dp else 48.dp,
            label = "buttonSize"
        )

        // With strictCount set, the button appears only when selectedCount equals the wrapper's
        // count exactly, so with a count of 5 it stays hidden at 4 selected. Without strictCount,
        // it is always shown.
        if (selectedPhotos.strictCount) {
            if (selectedPhotos.selectedCount == selectedPhotos.count) {
                DoneButton(buttonSize, onDone)
            }
        } else {
            DoneButton(buttonSize, onDone)
        }
    }
}

/**
 * Declared on BoxScope so it can align itself to the caller's Box top-end; it can only be called
 * inside a Box.
 */
@Composable
private fun BoxScope.DoneButton(buttonSize: Dp, onDone: () -> Unit) {
    FloatingActionButton(
        onClick = onDone,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(end = 16.dp)
            .size(buttonSize),
        backgroundColor = MaterialTheme.colors.primary,

        ) {
        Icon(
            imageVector = Icons.Default.Done,
            contentDescription = "Localized description",
            tint = MaterialTheme.colors.onPrimary
        )
    }
}


/**
 * Draws the position number centred in an 18dp white box whose 9dp corner radius makes it a
 * circle.
 */
@Composable
fun photoIndicator(modifier: Modifier = Modifier, pos: Int) {
    Box(
        modifier
            .size(18.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(Color.White)
    ) {
        Text(
            pos.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = Color.Black,
            fontSize = 10.sp
        )
    }
}

/**
 * Dims the whole tile with a 40% black overlay and a primary-coloured border, then places the
 * position number in a small rounded primary badge in the top-start corner, inset by the 8dp
 * padding.
 */
@Composable
fun selectedDecorator(modifier: Modifier = Modifier, pos: Int) {
    Box(
        modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = .4f))
            .border(2.dp, MaterialTheme.colors.primary, RoundedCornerShape(6.dp))
            .padding(8.dp)
    ) {
        Box(
            modifier
                .background(
                    MaterialTheme.colors.primary, RoundedCornerShape(4.dp)
                )
                .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 2.dp)
                .align(Alignment.TopStart)

        ) {
            Text(
                pos.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onPrimary,
                fontSize = 10.sp
            )
        }
    }
}


@Preview
@Composable
fun prev() {
    MaterialTheme(
        colors = darkColors(
            background = Color.Black,
            surface = Color.Green,
            onBackground = Color.White,
            onSurface = Color.White
        )
    ) {
    }
}
