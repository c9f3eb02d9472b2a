/*
 * Builds Compose UI for browsing background images. BackGroundImages reads the image list from a
 * Hilt-provided view model and fills a vertical lazy list with optional category rows first, then
 * one entry per image. BackgroundImagesRow lays image URLs out horizontally and shares one piece
 * of menu-position state among its items. BackgroundImageItem draws a single rounded, bordered,
 * clickable thumbnail that Coil loads asynchronously. TitledBackgroundsRow places a heading and an
 * optional premium badge above caller-supplied content, and every action or purchase callback is
 * passed in by the caller rather than handled here.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.ixnerex.backgrounds.R
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.commonandroid.ui.Dark2

// Position used when no row item has its actions menu open
const val UNDEFINED_POS = -1

@Composable
fun BackGroundImages(
    onBackgroundImageAction: (ImageAction, String, Boolean) -> Unit = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    isUserPremium: Boolean = false,
    isFreeVersion: Boolean = false,
    showBuyNowOnAddingPremiumContent: Boolean = false,
    onGoToBuyNow: () -> Unit = { },
    additionalCategories: Map<Int, List<String>> = mapOf(),
    showPremiumIcon: Boolean = true
) {
    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so recomposition reuses
    // the same view model instead of creating a new one.
    val vm: BackgroundVm = hiltViewModel()
    // The list starts empty and the screen recomposes on each emission, so only the category rows
    // show until the first list arrives.
    val backgroundsImgs by vm.backgrounds.collectAsState(initial = listOf())

    LazyColumn {
        // Category rows come first and follow the map's iteration order; map keys are unique, so
        // the string item keys never collide with each other.
        additionalCategories.forEach {
            item(key = it.key.toString()) {
                BackgroundCategoryItem(
                    it.key,
                    it.value,
                    showImageActionsMenu,
                    onBackgroundImageAction
                )(this)
            }
        }

        // Each entry receives the whole list plus its index and picks its own image from it. No
        // key is given, so entries are tracked by position.
        items(backgroundsImgs.size) {
            BackgroundItemContent(
                backgroundsImgs,
                isFreeVersion,
                showPremiumIcon,
                showImageActionsMenu,
                isUserPremium,
                showBuyNowOnAddingPremiumContent,
                onBackgroundImageAction,
                onGoToBuyNow
            )(this, it)
        }
    }
}

@Composable
fun BackgroundImagesRow(
    images: List<String>,
    showImageActionsMenu: Boolean = false,
    onBackgroundImageAction: (ImageAction, String) -> Unit = { _, _ -> }
) {
    // The state survives recomposition but resets to UNDEFINED_POS when the row leaves
    // composition, so no menu is open again after that.
    val showMenuPosition = remember { mutableStateOf(UNDEFINED_POS) }
        // Each visible row item gets its index; the shared state lets an item record which index
        // has its menu open, so at most one menu in the row is open at a time.
        LazyRow(
            contentPadding = PaddingValues(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(images.size) {
                // The value returned for the row is invoked with the item index, the same way
                // BackGroundImages passes (this, it) explicitly.
                with(BackgroundImagesRowItem(
                    images,
                    showImageActionsMenu,
                    onBackgroundImageAction,
                    showMenuPosition
                )) { invoke(it) }
            }
        }
}

@Composable
fun BackgroundImageItem(
    modifier: Modifier = Modifier,
    mediaUrl: String = "",
    onBackGroundImageUrl: (String) -> Unit = {}
) {
    Box(
        modifier = modifier
            .clickable(
                onClick = remember(onBackGroundImageUrl, mediaUrl) {
                    {
                        onBackGroundImageUrl(mediaUrl)
                    }
                }
            )
            .clip(RoundedCornerShape(8.dp))
            .border(
                1.dp,
                Color(0x4DFFFFFF),
                shape = RoundedCornerShape(8.dp)
            )
            .background(Dark2.copy(alpha = 0.2f))
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(data = mediaUrl).apply(block = fun ImageRequest.Builder.() {
                        // Coil decodes the image to fit the requested size, and ContentScale.Crop
                        // then fills the box and trims any overflow.
                        scale(Scale.FIT)
                        crossfade(true)
                    }).build()
            ),
            contentDescription = "mediaUrl",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun TitledBackgroundsRow(
    title: String = "",
    premium: Boolean = false,
    isFreeVersion: Boolean = false,
    showPremiumIcon: Boolean = true,
    content: @Composable () -> Unit = {}
) {
    Column {
        Spacer(Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = title,
                style = MaterialTheme.typography.h6
            )
            // The badge needs all three flags. For example, premium true, showPremiumIcon true and
            // isFreeVersion false shows it, but setting isFreeVersion to true hides it.
            if (showPremiumIcon && premium && !isFreeVersion) {
                Spacer(Modifier.width(5.dp))
                Image(
                    painterResource(R.drawable.ic_template_font_premium),
                    "btn premium"
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The content sits below the heading after the 8 dp gap, with no padding of its own.
        content()
    }
}
