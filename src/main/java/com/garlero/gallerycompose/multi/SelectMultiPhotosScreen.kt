/*
 * Builds a multi-photo picker: a gallery grid whose taps feed a MultiPhotosWrapper, and a bottom
 * panel listing the current picks with a done button. The wrapper is the shared state. The grid
 * writes to it through chooseUri and the slot row removes from it. The grid badges, the counter
 * text and the panel's visibility all read it back. The panel appears once the selected count is
 * above zero, and onDone hands that same wrapper instance to the caller.
 */
package com.garlero.gallerycompose.multi

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.gallerycompose.SelectGalleryMediaMode
import com.garlero.gallerycompose.SelectPhotoScreenExt
import com.ixnerex.commonandroid.ui.components.PhotoItem

/**
 * The default wrapper is sized by photosCount and remembered with no keys, so a later change of
 * photosCount does not resize it unless the caller passes its own wrapper.
 */
@Composable
fun SelectMultiplePhotosScreen(
    modifier: Modifier = Modifier,
    photosCount: Int,
    mode: SelectGalleryMediaMode = SelectGalleryMediaMode.ALL,
    readPermissionState: MutableState<Boolean> = remember { mutableStateOf(false) },
    selectedPhotos: MultiPhotosWrapper = remember { MultiPhotosWrapper(photosCount) },
    onDone: (MultiPhotosWrapper) -> Unit
) {
    Box(modifier = modifier) {

        // Readers of selected.value are only invalidated when the Boolean itself changes, so going
        // from 1 to 2 picks does not trigger them.
        val selected = remember {
            derivedStateOf { selectedPhotos.selectedCount > 0 }
        }

        SelectPhotoScreenExt(
            onPhotoClick = { uri, isSelected ->
                if (selectedPhotos.selectedCount <= selectedPhotos.list.size) {
                    // A tap is forwarded only while selectedCount is at most the slot count; with
                    // 5 slots, counts 0 through 5 all pass this check.
                    selectedPhotos.chooseUri(
                        uri = uri,
                        isVideo = isSelected
                    )
                }
            },
            itemDecorator = { uri ->
                // Selected photos show their 1-based position in the selection
                if (selectedPhotos.indexOf(uri) > -1) {
                    // A URI absent from the selection gets -1 and no badge; the third pick has
                    // index 2 and shows 3.
                    SelectedPhotoIndicatorDecorator(
                        modifier = Modifier.padding(start = 6.dp, top = 6.dp),
                        pos = selectedPhotos.indexOf(uri) + 1
                    )
                }
            },
            readPermissionState = readPermissionState,
            mode = mode,
            selectedAny = selected.value,
        )

        if (selected.value) {
            // Declared after the grid in the same Box, so it draws over the grid's bottom edge.
            SelectedContainer(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                selectedPhotos = selectedPhotos,
                onDone = { onDone.invoke(selectedPhotos) }
            )
        }
    }
}

@Composable
private fun SelectedContainer(
    modifier: Modifier = Modifier,
    selectedPhotos: MultiPhotosWrapper,
    onDone: () -> Unit
) {
    Box(modifier = modifier) {

        // The 24dp top padding comes before the background, leaving a transparent strip; the 48dp
        // button aligned to the top of the Box covers it, so half the button sits above the
        // panel's coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // For example, two picks in a five-slot wrapper read "Files selected 2 of 5".
            Text(text = "Files selected ${selectedPhotos.selectedCount} of ${selectedPhotos.list.size}")

            Spacer(modifier = Modifier.height(8.dp))

            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One slot per list entry, filled or not, so the row length is the wrapper's list
                // size rather than the selected count.
                items(selectedPhotos.list.size) {
                    SelectedPhotoItem(selectedPhotos.list, selectedPhotos, it)
                }
            }
        }

        FloatingActionButton(
            onClick = onDone,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 16.dp)
                .size(48.dp),
            backgroundColor = MaterialTheme.colors.primary,
        ) {
        }
    }
}

/**
 * One slot of the selection row: the chosen photo, removed from the selection on a tap, or an
 * empty placeholder.
 */
@Composable
private fun SelectedPhotoItem(list: List<DataItemWrapper>, selectedPhotos: MultiPhotosWrapper, index: Int) {
    val item = list[index]
    Box(
        modifier = Modifier
            .size(56.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colors.onSurface.copy(alpha = 0.1f))
    ) {
        // Empty slots hold Uri.EMPTY and show only the tinted 56dp box; tapping a filled slot
        // removes that URI from the wrapper.
        if (item.uri != Uri.EMPTY)
            PhotoItem(Modifier.matchParentSize().clickable { selectedPhotos.remove(item.uri) }, item.uri)
    }
}

/**
 * Same button as the one built inline in SelectedContainer, written as a BoxScope extension so it
 * can use align.
 */
@Composable
private fun BoxScope.DoneButton(onDone: () -> Unit) {
    FloatingActionButton(
        onClick = onDone,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(end = 16.dp)
            .size(48.dp),
        backgroundColor = MaterialTheme.colors.primary,
    ) {
    }
}


@Composable
fun SelectedPhotoIndicatorDecorator(modifier: Modifier = Modifier, pos: Int) {
    // A 9dp corner radius is half the 18dp size, so the clip makes a circle.
    Box(
        modifier = modifier
            .size(18.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(color = Color.White)
    ) {
        Text(
            text = pos.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = Color.Black,
            fontSize = 10.sp
        )
    }
}
