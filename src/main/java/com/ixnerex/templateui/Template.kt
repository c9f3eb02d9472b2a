/*
 * Renders one template card in Compose. TemplateItem draws a rounded, clickable surface Box and
 * picks a body renderer by data.type: sticker (background plus centre image), font (preview image
 * plus title) or custom font (title drawn in its own loaded typeface). Any other type gets no
 * body. On top of the body it adds an optional download button, an optional favourite toggle and
 * an optional loading overlay. The helpers are BoxScope extensions so they can align their
 * children inside the card's Box. All state comes in through parameters; the only local state is
 * the custom-font menu flag and the font file that loads asynchronously.
 */
package com.ixnerex.templateui

import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.ixnerex.commonandroid.ui.components.TemplateItemButton
import com.ixnerex.fontly.core.entity.CacheStatus
import java.io.File

/**
 * Displays a template item UI. It includes background image, center image, download button,
 * add to favourites button and loader.
 * Inside of a composable you need to provide a layout in which this template should be placed.
 * @param modifier Modifier for customizing layout size and style, used for the template background.
 * @param centerImageModifier Modifier for customizing layout size and style of the template center
 * image.
 * @param centerImgSize Size to crop template center image.
 * @param centerImgContentScale Defines how to crop template center image.
 * @param bgImageModifier Modifier that is applied for the template background image.
 * @param bgContentScale Defines how to crop template background image.
 * @param data Data about template item. Such as template background image, center image, is it
 * in favourites, etc.
 * @param onClick Will be called when user clicks on the template item itself.
 * @param changeStarredState Will be called when user clicks on the put data to favourites item.
 * @param downloadSupported Add a download button UI element to a template layout.
 * @param isFavouriteSupported Add an add data to favourites button UI element to a template layout.
 */
@Composable
fun TemplateItem(
    modifier: Modifier = Modifier,
    centerImageModifier: Modifier = Modifier,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None,
    bgImageModifier: Modifier = Modifier,
    bgContentScale: ContentScale = ContentScale.None,
    data: TemplateItemUIData,
    onClick: () -> Unit,
    onRemoveClick: () -> Unit = {},
    changeStarredState: (TemplateItemUIData) -> Unit,
    downloadSupported: Boolean = true,
    isFavouriteSupported: Boolean = true,
    getFontFile: suspend (Int) -> File? = { null },
    isLoading: Boolean = false,
    onDownloadCLick: (Int) -> Unit = {}
) {

    // The caller's modifier comes first, so any size it sets limits fillMaxSize. Clip comes before
    // clickable and background, so the touch ripple and the surface colour are both cut to the
    // 20dp rounded corners. Children are drawn in declaration order, so the later buttons and
    // overlay stack over the body.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .background(
                color = MaterialTheme.colors.surface
            )
    ) {

        // Types outside these three fall to the empty branch, which draws no body, while the
        // download, favourite and loading layers below still apply.
        when (data.type) {
            TemplateItemType.STICKER -> StickersTemplate(
                data = data,
                centerImageModifier = centerImageModifier,
                centerImgSize = centerImgSize,
                centerImgContentScale = centerImgContentScale,
                bgImageModifier = bgImageModifier,
                bgContentScale = bgContentScale,
            )
            TemplateItemType.FONT -> FontTemplate(
                centerImageModifier = centerImageModifier,
                centerImgSize = centerImgSize,
                centerImgContentScale = centerImgContentScale,
                data = data
            )
            TemplateItemType.CUSTOMFONT -> CustomFontTemplate(
                data = data,
                onRemoveClick = onRemoveClick,
                getFontFile = getFontFile
            )
            else -> {}
        }

        // TemplateStatusIcon only shows its button when offlineStatus is None. onDownloadCLick
        // receives the template id, not the whole data object.
        if (downloadSupported) {
            TemplateStatusIcon(
                data = data,
                onClick = onDownloadCLick
            )
        }

        // The icon only reflects data.starred. Clicking hands the current data to
        // changeStarredState, and the caller must store the toggled value, since nothing here
        // flips it.
        if (isFavouriteSupported) {
            TemplateItemButton(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.TopEnd),
                icon = if (data.starred) {
                    R.drawable.ic_template_fav_active
                } else {
                    R.drawable.ic_template_fav_inactive
                },
                onClick = { changeStarredState(data) }
            )
        }

        // Declared last, so the overlay covers the body and both buttons with primary colour at
        // 90% alpha, plus a spinner.
        if (isLoading) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colors.primary.copy(alpha = 0.9f)
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = MaterialTheme.colors.onPrimary
                )

                Spacer(modifier = Modifier.width(10.dp))

                // A percentage appears only while downloading and past zero. For example, progress
                // 42 shows "42%", while progress 0 shows the spinner and spacer alone.
                if (data.offlineStatus is CacheStatus.Downloading &&
                    data.offlineStatus.progress != 0
                ) {
                    Text(
                        text = "${data.offlineStatus.progress}%",
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}


/**
 * Draws the full-width background image, then the centre image (plain or tinted), and finally the
 * title so that it sits over both images.
 */
@Composable
private fun BoxScope.StickersTemplate(
    data: TemplateItemUIData,
    centerImageModifier: Modifier = Modifier,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None,
    bgImageModifier: Modifier = Modifier,
    bgContentScale: ContentScale = ContentScale.None
) {

    // bgImageModifier is applied before fillMaxWidth. The surface background shows under the image
    // while Coil loads it and crossfades it in.
    Image(
        modifier = bgImageModifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.surface,
            ),
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(data.bgUrl)
                .crossfade(true)
                .build()
        ),
        contentDescription = "template background",
        alignment = Alignment.Center,
        contentScale = bgContentScale
    )

    val centerImgUrl = data.centerImgUrl

    // With no tint colour set, the normal centre image path is used, honouring the caller's
    // modifier, size and content scale.
    if (data.centerImgTintColor.isNoColor()) {
        TemplateCenterImage(
            centerImageUrl = centerImgUrl,
            centerImageModifier = centerImageModifier,
            centerImgSize = centerImgSize,
            centerImgContentScale = centerImgContentScale,
        )
    } else {
        // When a tint is set, the image goes through Icon so its pixels take that colour. This
        // path ignores centerImageModifier, centerImgSize and centerImgContentScale and forces a
        // full-width square.
        Icon(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(centerImgUrl)
                    .crossfade(true)
                    .build()
            ),
            contentDescription = "template image",
            tint = Color(data.centerImgTintColor.color)
        )
    }

    TemplateTitle(data.title)
}


/**
 * Shows the font preview image centred in the card and the title at the bottom, with the "new"
 * icon when data.isNew is true.
 */
@Composable
private fun BoxScope.FontTemplate(
    centerImageModifier: Modifier = Modifier,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None,
    data: TemplateItemUIData
) {
    val centerImgUrl = data.centerImgUrl

    TemplateCenterImage(
        centerImageUrl = centerImgUrl,
        centerImageModifier = centerImageModifier,
        centerImgSize = centerImgSize,
        centerImgContentScale = centerImgContentScale
    )

    TemplateTitle(
        title = data.title,
        showNewIcon = data.isNew
    )
}


@Composable
private fun BoxScope.TemplateTitle(
    title: String,
    showNewIcon: Boolean = false
) {
    // The Row is aligned to the bottom start of the enclosing Box, so the title sits in the card's
    // lower-left corner.
    Row(
        modifier = Modifier.align(Alignment.BottomStart),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer 8dp padding acts as a margin. The background then paints a 60%-alpha surface
        // pill with 16dp corners, and the inner 8dp by 2dp padding keeps the text inside that
        // pill.
        Text(
            modifier = Modifier
                .padding(8.dp)
                .background(
                    color = MaterialTheme.colors.surface.copy(0.6f),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 2.dp
                ),
            text = title,
            style = MaterialTheme.typography.body1.copy(
                fontWeight = FontWeight.Bold
            ),
        )

        if (showNewIcon) {
            // The weighted Spacer takes the space left in the row and pushes the "new" icon toward
            // the end, 10dp from the edge.
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(20.dp),
                painter = painterResource(id = R.drawable.ic_sort_new),
                contentDescription = "sorting type icon"
            )
        }
    }
}


/**
 * Displays a template center image to Box.
 * @param centerImageUrl Url to get center image.
 * @param centerImageModifier Modifier to define layout properties.
 * @param centerImgSize Size to crop center image.
 * @param centerImgContentScale Defines how to crop center image.
 */
@Composable
fun BoxScope.TemplateCenterImage(
    centerImageUrl: String,
    centerImageModifier: Modifier = Modifier,
    centerImgSize: Size? = null,
    centerImgContentScale: ContentScale = ContentScale.None
) {
    // centerImageModifier comes before the centring align, so the caller controls size and padding
    // while the image stays centred in the Box.
    Image(
        modifier = centerImageModifier
            .align(Alignment.Center),
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(centerImageUrl)
                .crossfade(true)
                .apply {
                    // Only when a size is given is the decoded size fixed to it; otherwise the
                    // request keeps Coil's own sizing. Scale.FIT then decodes the image to fit
                    // inside that size, keeping its aspect ratio.
                    centerImgSize?.let {
                        size(it)
                    }
                }
                .scale(Scale.FIT)
                .build()
        ),
        contentDescription = "template image",
        alignment = Alignment.Center,
        contentScale = centerImgContentScale
    )
}


/**
 * Shows the template title in the typeface loaded from getFontFile(data.id), using the default
 * font until the file arrives or when it is null. A three-dots button opens a menu whose single
 * item removes the template.
 */
@Composable
private fun BoxScope.CustomFontTemplate(
    data: TemplateItemUIData,
    onRemoveClick: () -> Unit = {},
    getFontFile: suspend (Int) -> File? = { null }
) {
    // Remembered per item. The three-dots button sets it to true; dismissing the menu or choosing
    // Remove sets it back to false.
    var showDropDown by remember { mutableStateOf(false) }

    // produceState has no keys, so the suspend lookup runs once when this composable enters
    // composition. Its value stays null until the lookup returns, and a null result keeps the
    // default font.
    val fontFile = produceState<File?>(initialValue = null) {
        value = getFontFile(data.id)
    }

    // Rebuilt on each recomposition as 32sp normal weight. Only the font family is swapped in once
    // a file is present.
    var style = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Normal
    )

    // Typeface.createFromFile builds an Android typeface from the file, which FontFamily wraps for
    // Compose text.
    fontFile.value?.let { file ->
        Typeface.createFromFile(file).let { tf ->
            style = style.copy(fontFamily = FontFamily(tf))
        }
    }

    // Centred in the card, at most two lines, with 8dp side padding so long titles wrap away from
    // the edges.
    Text(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .align(Alignment.Center),
        text = data.title,
        textAlign = TextAlign.Center,
        maxLines = 2,
        style = style
    )

    // The inner Box groups the button and its menu at the bottom end, so the menu opens from where
    // the button sits.
    Box(modifier = Modifier.align(Alignment.BottomEnd)) {
        TemplateItemButton(
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomEnd),
            icon = R.drawable.ic_threedots,
            onClick = { showDropDown = true }
        )

        DropdownMenu(
            modifier = Modifier
                .align(Alignment.BottomEnd),
            expanded = showDropDown,
            onDismissRequest = { showDropDown = false }
        ) {
            // The menu is closed before onRemoveClick runs, so it is not left expanded while the
            // caller handles removal.
            DropdownMenuItem(
                onClick = {
                    showDropDown = false
                    onRemoveClick()
                }
            ) {
                Text(text = "Remove")
            }
        }
    }
}


/**
 * Only the None status gets a button, a download icon aligned TopStart by default that passes
 * data.id to onClick. Downloading and AvailableOffline show nothing here; download progress
 * appears only in TemplateItem's loading overlay.
 */
@Composable
private fun BoxScope.TemplateStatusIcon(
    data: TemplateItemUIData,
    alignment: Alignment = Alignment.TopStart,
    onClick: (Int) -> Unit
) {
    when (data.offlineStatus) {
        is CacheStatus.None -> {
            TemplateItemButton(
                modifier = Modifier
                    .padding(8.dp)
                    .align(alignment),
                icon = R.drawable.ic_template_font_download,
                onClick = { onClick(data.id) }
            )
        }
        is CacheStatus.Downloading -> {}
        is CacheStatus.AvailableOffline -> {}
    }
}
