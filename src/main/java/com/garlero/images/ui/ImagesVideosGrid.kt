/*
 * Shows a searchable, paged grid of photos and videos taken from ImagesVm, four columns wide,
 * under a search bar that scrolls with the content. Text typed in the bar goes back to the view
 * model through setNewSearchText, and the grid draws whatever vm.imagesPager emits. Each cell
 * works out a thumbnail uri, a media url and a tracking url from its model. When
 * showImageActionsMenu is set, a tap opens a dropdown menu for that cell; otherwise the tap
 * selects the item at once. A single menu position, shared by all cells, ensures that no more than
 * one menu is open at a time. Every action calls onImageUsed before onMediaAction.
 */
package com.garlero.images.ui

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import com.garlero.images.ImagesVm
import com.garlero.images.PhotoModel
import com.garlero.images.VideoModel
import com.garlero.images.bestQualityVideo
import com.garlero.rolly.designsystem.ScrollingTopBarContainer
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.Black1
import com.ixnerex.commonandroid.ui.Dark3
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.commonandroid.ui.components.ImageActionDropDownMenu
import com.ixnerex.commonandroid.ui.components.PhotoItem
import com.ixnerex.commonandroid.ui.components.VideoDurationBadge
import kotlin.collections.firstOrNull

/**
 * Value of the shared menu position when no menu is open; grid indices start at 0, so -1 never
 * matches a cell.
 */
const val UNDEFINED_POS = -1

@Composable
fun ImagesAndVideos(
    vm: ImagesVm,
    onMediaAction: (ImageAction, String, Uri) -> Unit = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    @StringRes searchHint: Int,
    itemDecorator: @Composable (model: Uri) -> Unit,
    isSelected: (modelUri: Uri) -> Boolean = { false },
    onImageUsed: (imageUrl: String) -> Unit = {}
) {
    // images[index] tells the pager an item was accessed so it can load further pages, while peek
    // only reads what is already loaded.
    val images = vm.imagesPager.collectAsLazyPagingItems()

    // The 72.dp height is the space kept for the search bar, which has 8.dp padding around the
    // text field.
    ScrollingTopBarContainer(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp)
            .clip(RectangleShape),
        height = 72.dp,
        topBar = {
            SearchBar(vm.query.value, vm::setNewSearchText, searchHint = searchHint)
        },
        content = {
            var showMenuPosition by remember { mutableStateOf(UNDEFINED_POS) }
            val gridState = rememberLazyGridState()
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(4.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The key uses peek so that working it out loads nothing; an item that is not
                // loaded yet counts as 0. Adding index*34 gives equal items at different positions
                // different keys: two items with hash h at indices 1 and 2 get h+34 and h+68.
                items(
                    images.itemCount,
                    key = { index -> (images.peek(index)?.hashCode() ?: 0) + index * 34 }
                ) { index ->
                    val model = images[index]
                    // Items that are not loaded yet are null, and their cells draw nothing until
                    // the page arrives.
                    if (model != null) {
                        // These remember blocks have no keys, so each value is worked out from the
                        // model this slot held when it first composed.
                        val isVideo by remember {
                            derivedStateOf { model is VideoModel }
                        }
                        // Thumbnail: a photo's path, or a video's first picture url parsed to a
                        // Uri, or Uri.EMPTY when the video has no pictures.
                        val uri by remember {
                            derivedStateOf {
                                when (model) {
                                    is PhotoModel -> model.path
                                    is VideoModel -> model.picturesUrls.firstOrNull()?.let { Uri.parse(it) }
                                        ?: Uri.EMPTY
                                }
                            }
                        }
                        // Url passed to onMediaAction: a photo's fullUri as text, or a video's
                        // best-quality url, or an empty string when bestQualityVideo returns null.
                        val url by remember {
                            derivedStateOf {
                                when (model) {
                                    is PhotoModel -> model.fullUri.toString()
                                    is VideoModel -> model.bestQualityVideo()?.url ?: ""
                                }
                            }
                        }
                        // Only photos carry a download-tracking url; for videos onImageUsed
                        // receives an empty string.
                        val trackUrl by remember {
                            derivedStateOf {
                                when (model) {
                                    is PhotoModel -> model.downloadTrackUrl
                                    is VideoModel -> ""
                                }
                            }
                        }


                        // An aspect ratio of 0.65 means width divided by height, so a cell 65.dp
                        // wide is 100.dp tall.
                        Box(
                            modifier = Modifier
                                .aspectRatio(ratio = 0.65f)
                                .clip(RoundedCornerShape(cornerRadius))
                                .let {
                                    // Videos get a red background behind the thumbnail, which
                                    // shows wherever PhotoItem does not paint over it.
                                    if (isVideo) {
                                        it.background(Color.Red)
                                    } else {
                                        it
                                    }
                                }
                                // Items are not clickable while the grid is scrolling
                                .then(
                                    if (gridState.isScrollInProgress) {
                                        // isScrollInProgress is read during composition, so the
                                        // cell recomposes when scrolling starts or stops and the
                                        // click handler is added or removed.
                                        Modifier
                                    } else {
                                        Modifier.clickable {
                                            // With the menu enabled, a tap only records this
                                            // index; the dropdown below then expands, and the
                                            // action waits for a menu choice.
                                            if (showImageActionsMenu) {
                                                showMenuPosition = index
                                            } else {
                                                onImageUsed(trackUrl)
                                                onMediaAction(ImageAction.SELECT, url, uri)
                                            }
                                        }
                                    }
                                )
                        ) {
                            // The thumbnail fills the whole cell, and itemDecorator receives the
                            // same uri to draw over it.
                            PhotoItem(
                                modifier = Modifier.matchParentSize(),
                                uri = uri,
                                itemDecorator = itemDecorator
                            )
                            // Only videos get a duration badge; its selected state comes from
                            // isSelected called with the thumbnail uri, not the media url.
                            when (model) {
                                is VideoModel -> {
                                    VideoDurationBadge(
                                        formattedDuration = formatDuration(model.duration),
                                        selected = isSelected(uri)
                                    )
                                }
                                else -> {}
                            }
                        }
                        // Every cell has its own menu, but only the one whose index equals
                        // showMenuPosition is expanded, so opening one closes any other. Each
                        // choice reports use, fires its action with this cell's url and uri, and
                        // then resets the position so the menu closes.
                        ImageActionDropDownMenu(
                            expanded = showMenuPosition == index,
                            onDismissRequest = {
                                showMenuPosition = UNDEFINED_POS
                            },
                            onImageSelected = {
                                onImageUsed(trackUrl)
                                onMediaAction(ImageAction.SELECT, url, uri)
                                showMenuPosition = UNDEFINED_POS
                            },
                            onImageCopied = {
                                onImageUsed(trackUrl)
                                onMediaAction(ImageAction.COPY, url, uri)
                                showMenuPosition = UNDEFINED_POS
                            },
                            onImageDownloaded = {
                                onImageUsed(trackUrl)
                                onMediaAction(ImageAction.DOWNLOAD, url, uri)
                                showMenuPosition = UNDEFINED_POS
                            }
                        )
                    }
                }
            }
        })
}

/**
 * A controlled text field: the caller owns the value, and every edit, the clear button included,
 * goes through onValueChange. The search key only hides the keyboard, because the query has
 * already been passed on as it was typed.
 */
@Composable
fun SearchBar(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    searchHint: Int
) {
    val focusRequester = remember { FocusRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current

    // The input text and the placeholder share this style, so the hint looks like typed text.
    val textStyle = MaterialTheme.typography.h6.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium
    )
    // All indicator colors are transparent so the usual underline is hidden; the modifier's Dark3
    // border draws the outline instead.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = Black1,
        backgroundColor = Color.White,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = Black1
    )
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(width = 1.dp, color = Dark3, MaterialTheme.shapes.small)
            .focusRequester(focusRequester),
        textStyle = textStyle,
        placeholder = {
            Text(
                stringResource(searchHint),
                style = textStyle
            )
        },
        leadingIcon = {
            Icon(Icons.Default.Search, contentDescription = null)
        },
        trailingIcon = {
            if (value.text.length > 0) {
                // The clear icon is shown only when there is text. A tap sends an empty
                // TextFieldValue, which resets the selection as well as the text.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    modifier = Modifier
                        .padding(start = 19.dp, end = 19.dp)
                        .clickable { onValueChange(TextFieldValue("")) },
                    contentDescription = "",
                    tint = Black1
                )
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = {
                keyboardController?.hide()
            }),
        shape = RoundedCornerShape(6.dp),
        colors = colors,
        singleLine = true,
    )
}

/**
 * Splits the duration into whole minutes and the rest, 60 units to a minute: 125 gives 2 and 5,
 * shown as " 2:05".
 */
private fun formatDuration(duration: Int): String {
    val minutes = duration / 60
    val seconds = duration % 60
    // %2d pads the minutes with a space to two characters, so a value of 100 or more prints wider;
    // the seconds always have two digits. String.format uses the default locale.
    return String.format("%2d:%02d", minutes, seconds)
}
