/*
 * Renders a horizontal mask picker with three parts: a button that asks the caller-supplied
 * selectMedia for a file and forwards the picked Uri as a string, a clear entry, and a scrolling
 * row of mask thumbnails. Thumbnail URLs come from the Hilt-provided BackgroundVm's backgrounds
 * flow, kept only for entries with id 3 and flattened into one list of image strings. The picker
 * holds its own selected URI, seeded from currentMaskUri. Each tap in the row updates that URI
 * before calling onMaskSelected, so the check mark follows the last tap. Thumbnails load
 * asynchronously behind a shimmer placeholder, and the action buttons share one square icon-button
 * style.
 */
package com.garlero.elementsedit.mask

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.garlero.elementsedit.R
import com.ixnerex.backgrounds.ui.BackgroundVm

@Composable
fun MaskControl(
    modifier: Modifier = Modifier,
    currentMaskUri: String = "",
    onMaskSelected: (String) -> Unit = {},
    selectMedia: ((Uri) -> Unit) -> Unit = {}
) {
    val viewModel: BackgroundVm = hiltViewModel()
    // The value starts as an empty list until the flow emits, so the placeholder branch below
    // shows on first composition.
    val backgrounds by viewModel.backgrounds.collectAsState(emptyList())
    // derivedStateOf reads the backgrounds state, so the list is recomputed only when a new
    // emission arrives. For example, two entries with id 3 holding 2 and 3 images yield one list
    // of 5 URLs in entry order.
    val backgroundsToDisplay: List<String> by remember {
        derivedStateOf {
            backgrounds.filter {
                it.id == 3
            }.flatMap { res -> res.images }
        }
    }
    // This is remembered without a key, so it takes currentMaskUri only on first composition.
    // Later changes to that parameter don't reset it.
    var selectedMaskUri by remember { mutableStateOf(currentMaskUri) }
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picked Uri is passed to onMaskSelected without changing selectedMaskUri. Whichever
        // thumbnail was last tapped keeps its check mark.
        MaskButton(iconResId = R.drawable.ic_background, onClick = {
            selectMedia { uri ->
                onMaskSelected(uri.toString())
            }
        })
        Spacer(Modifier.width(8.dp))
        Divider(
            modifier = Modifier
                .size(2.dp, 21.dp)
                .align(alignment = Alignment.CenterVertically),
            color = MaterialTheme.colors.surface,
            thickness = 2.dp
        )
        Spacer(Modifier.width(8.dp))
        LazyRow(
            modifier = modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed key keeps the clear entry's identity stable while the thumbnail items after
            // it change.
            item(key = "NoMask") {
                // Clearing sets the selection to an empty string, which equals no loaded URL, so
                // no check mark shows. That empty string is also what the caller receives.
                MaskButton(iconResId = com.ixnerex.commonandroid.R.drawable.ic_nocolor, onClick = {
                    selectedMaskUri = ""
                    onMaskSelected(selectedMaskUri)
                })
                Spacer(Modifier.width(4.dp))
            }
            // Until URLs arrive, ten tiles with an empty URL hold the row's shape. Tapping one
            // reports an empty string, the same as the clear entry.
            if (backgroundsToDisplay.isEmpty()) {
                items(10) {
                    MaskItem(
                        modifier = Modifier.size(56.dp),
                        mediaUrl = "",
                        selected = false,
                        onClick = { maskUrl ->
                            selectedMaskUri = maskUrl
                            onMaskSelected(selectedMaskUri)
                        }
                    )
                }
            } else {
                // No key is given, so items are keyed by position. Selection compares URLs, so
                // duplicate URLs in the list would all show the check mark.
                items(backgroundsToDisplay) { maskUrl ->
                    MaskItem(
                        modifier = Modifier.size(56.dp),
                        mediaUrl = maskUrl,
                        selected = selectedMaskUri == maskUrl,
                        onClick = { url ->
                            selectedMaskUri = url
                            onMaskSelected(selectedMaskUri)
                        }
                    )
                }
            }
        }
    }
}

/**
 * The outer box anchors the selection badge at its top end. The inner box holds the clipped,
 * bordered, clickable thumbnail.
 */
@Composable
private fun MaskItem(
    modifier: Modifier = Modifier,
    mediaUrl: String = "",
    selected: Boolean = false,
    onClick: (String) -> Unit = {}
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // Padding is applied before clip and clickable, which leaves a 6dp ring outside the tap
        // target. The 16dp badge overlaps that ring at the corner.
        Box(
            modifier = modifier
                .padding(6.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable {
                    onClick(mediaUrl)
                }
                .border(1.dp, MaterialTheme.colors.surface, RoundedCornerShape(10.dp))
                .background(MaterialTheme.colors.background.copy(alpha = 0.2f)),
            contentAlignment = Alignment.TopStart
        ) {
            // This flag is set false only by a successful load. A failed load leaves the shimmer
            // covering the tile.
            var isLoading by remember { mutableStateOf(true) }
            Image(
                painter = rememberAsyncImagePainter(
                    model = mediaUrl,
                    onSuccess = {
                        isLoading = false
                    }, contentScale = ContentScale.Crop
                ),
                contentDescription = "mask image",
                modifier = modifier.fillMaxSize(1f),
                contentScale = ContentScale.Crop,
            )
            // This box is drawn after the image, so the placeholder overlays it until isLoading
            // turns false.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .placeholder(
                        visible = isLoading,
                        color = MaterialTheme.colors.surface,
                        shape = RoundedCornerShape(10.dp),
                        highlight = PlaceholderHighlight.shimmer(highlightColor = MaterialTheme.colors.background.copy(alpha = 0.5f))
                    ),
            )
        }
        // The badge is aligned within the outer box, so it sits over the padded corner rather than
        // inside the clipped thumbnail.
        if (selected) Image(
            painter = painterResource(R.drawable.ic_selected_item),
            contentDescription = "icon selected",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(16.dp)
        )
    }
}

@Composable
private fun MaskButton(modifier: Modifier = Modifier, iconResId: Int, onClick: () -> Unit) {
    // A fixed 44dp size with zero content padding keeps the 24dp icon centred. Default button
    // padding would otherwise crowd it. The empty content description leaves the icon unlabelled.
    Button(
        onClick = onClick,
        modifier = modifier
            .size(44.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
        contentPadding = PaddingValues(0.dp)
    ) {
        Icon(
            painter = painterResource(iconResId), contentDescription = "", modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
        )
    }
}
