/*
 * Shows a media picker that first asks for the read permissions suited to the SDK level and, once
 * they are granted, shows a four-column lazy grid of gallery items from a Hilt-provided GalleryVM.
 * An optional folder dropdown sits as a full-width header row. GalleryVM flows supply the image
 * list, the folder list and the selected folder, and picking a folder goes back through
 * vm.selectFolder. The grid's scroll index is saved to the VM when the grid leaves composition and
 * restored from vm.lastScroll after fetchImagesFolders is started. A floating button opens a
 * single or multiple picker contract and reports each Uri with a flag saying whether its MIME type
 * is video.
 */
package com.garlero.gallerycompose

import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Whatsapp
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.compose.animatePlacement
import com.ixnerex.commonandroid.utils.containsIgnoreCase

/**
 * Header row showing the current folder with a matching icon; tapping the row opens or closes a
 * menu with one entry per folder.
 */
@Composable
internal fun FolderDropDown(
    selectedFolder: String,
    folders: List<String>,
    onFolderSelected: (String) -> Unit = {},
) {
    // Local open flag that only this composable owns. The header click toggles it, and both
    // dismissal and picking an item clear it.
    var isOpen by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // The clip comes before clickable so the ripple stays inside the rounded border. The
        // padding after clickable is inside the touch target, so the whole bordered area is
        // tappable.
        Row(modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, MaterialTheme.colors.onBackground, RoundedCornerShape(8.dp))
            .clickable {
                isOpen = !isOpen
            }
            .padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = getIconPainter(selectedFolder),
                contentDescription = "Icon",
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(selectedFolder, style = MaterialTheme.typography.h6)
            Spacer(modifier = Modifier.width(12.dp))
            Icon(imageVector = Icons.Outlined.ArrowDropDown, contentDescription = "Spinner indicator")
        }
        DropdownMenu(
            expanded = isOpen,
            onDismissRequest = {isOpen = false},
        ) {
            // The entry equal to selectedFolder gets a 20% alpha primary background. If the list
            // held duplicate names, every copy would be highlighted.
            folders.forEach { folder->
                DropdownMenuItem(
                    onClick = {
                        onFolderSelected(folder)
                        isOpen = false
                    },
                    modifier = if(folder == selectedFolder) Modifier.background(MaterialTheme.colors.primary.copy(alpha = 0.2f)) else Modifier
                ) {
                    Text(folder)
                }
            }
        }
    }
}

/**
 * Icon and title row that uses the same name-to-icon mapping as the dropdown header.
 */
@Composable
fun DropDownFolderItem(title: String) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = getIconPainter(title), contentDescription = "folder icon", modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(12.dp))
        Text(title)
    }

}

/**
 * Adapts a one-argument callback to SelectPhotoScreenExt by dropping the video flag. Ext's default
 * onExternalMediaReady then forwards picker results to this same callback.
 */
@Composable
fun SelectPhotoScreen(
    onPhotoClick: (Uri) -> Unit,
    itemDecorator: @Composable ((Uri) -> Unit) = {},
    aspectRatio: Float = .65f,
    cornerRadius: Dp = 10.dp,
    readPermissionState: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
) {
    SelectPhotoScreenExt(
        onPhotoClick = { it, b -> onPhotoClick(it) },
        itemDecorator = itemDecorator,
        aspectRatio = aspectRatio,
        cornerRadius = cornerRadius,
        readPermissionState = readPermissionState)
}

/**
 * Standalone folder dropdown bound to the same GalleryVM flows. hiltViewModel returns the same
 * instance for the same owner, so a selection made here also changes the grid's folder.
 */
@Composable
fun SeparatedFolderChooser() {
    val vm: GalleryVM = hiltViewModel()
    val folders by vm.folders.collectAsState(initial = listOf())
    val selectedFolder by vm.selectedFolder.collectAsState()
    FolderDropDown(
        selectedFolder = selectedFolder,
        folders = folders,
        onFolderSelected = { vm.selectFolder(it) })

}

/**
 * isSelected and itemDecorator are passed to each grid cell. selectedAny only moves and collapses
 * the floating button. readPermissionState lets the caller see the grant status.
 */
@Composable
fun SelectPhotoScreenExt(
    onPhotoClick: (Uri, Boolean) -> Unit,
    onExternalMediaReady: (Uri, Boolean) -> Unit = { u, isVideo -> onPhotoClick(u, isVideo) },
    itemDecorator: @Composable ((Uri) -> Unit) = {},
    isSelected: (Uri) -> Boolean = { false },
    aspectRatio: Float = .65f,
    cornerRadius: Dp = 10.dp,
    selectedAny: Boolean = false,
    mode: SelectGalleryMediaMode = SelectGalleryMediaMode.IMAGE,
    readPermissionState: MutableState<Boolean> = remember {
        mutableStateOf(false)
    },
    multipleExternalSelection: Boolean = false,
    dontShowFolderDropDown: Boolean = false,
) {

    // Up to SDK 32 only READ_EXTERNAL_STORAGE is asked for. From SDK 33 both READ_MEDIA_IMAGES and
    // READ_MEDIA_VIDEO are asked for, and allPermissionsGranted is true only when both are
    // granted.
    val permissionState = rememberMultiplePermissionsState(
        permissions = if (Build.VERSION.SDK_INT <= 32)
            listOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
            ) else listOf(
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO
        )
    )
    // Written on every recomposition, so the caller's state always mirrors the current grant
    // result.
    readPermissionState.value = permissionState.allPermissionsGranted
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        if (!permissionState.allPermissionsGranted) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Permission Not Granted")


                    if (permissionState.shouldShowRationale) {
                        Spacer(Modifier.height(8.dp))

                        Button(onClick = { permissionState.launchMultiplePermissionRequest() }) {
                        }
                    }
                }

            }

            // Keyed on the grant status, so the request is launched when the denied branch first
            // composes. Once the grant arrives the branch is left and the effect is cancelled.
            LaunchedEffect(permissionState.allPermissionsGranted) {
                permissionState.launchMultiplePermissionRequest()
            }
        } else {
            // The VM is only obtained after the grant, so no media is fetched while permission is
            // missing.
            val vm: GalleryVM = hiltViewModel()
            val imgs by vm.images.collectAsState(initial = listOf())
            val folders by vm.folders.collectAsState(initial = listOf())
            val selectedFolder by vm.selectedFolder.collectAsState()
            val lazyGridState = rememberLazyGridState()
            // Saves the first visible index when this branch leaves composition, for example on
            // navigating away. Because the header takes index 0 when it is shown, that index
            // counts the header as well.
            DisposableEffect(Unit) {
                onDispose {
                    vm.saveState(lazyGridState.firstVisibleItemIndex)
                }
            }
            // The fetch is started before collecting. collect keeps the effect suspended while
            // lastScroll is active, and every index it emits scrolls the grid there.
            LaunchedEffect(key1 = Unit) {
                vm.fetchImagesFolders(mode)
                vm.lastScroll.collect {
                    lazyGridState.scrollToItem(it)
                }
            }
            // With an empty image list no grid is built, so the folder dropdown header is hidden
            // too.
            if (imgs.isNotEmpty()) {
                // The 96dp bottom padding exceeds the button's 56dp height plus 24dp padding
                // (80dp), so the last row can scroll clear of the button.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .fillMaxSize(1f)
                        .padding(horizontal = 4.dp, vertical = 0.dp),
                    state = lazyGridState,
                    contentPadding = PaddingValues(
                        start = 2.dp,
                        top = 0.dp,
                        end = 2.dp,
                        bottom = 96.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    if (!dontShowFolderDropDown)
                        // A fixed key plus a maxLineSpan span (4 columns here) puts the dropdown
                        // alone on the first row.
                        item("testtext", span = {
                            GridItemSpan(maxLineSpan)
                        }) {
                            FolderDropDown(selectedFolder, folders) { vm.selectFolder(it) }

                        }
                    // Keys are the item path strings, which keeps cell state stable across list
                    // updates. Lazy grid keys must be unique, so two items with the same path
                    // would fail. The cell content is a function that is invoked with the grid
                    // item scope and the index.
                    items(imgs.size, key = { imgs[it].path.toString() }) { index ->
                        SelectPhotoScreenItemContent(imgs, aspectRatio, cornerRadius, lazyGridState, onPhotoClick, itemDecorator, isSelected)(this, index)
                    }
                }
            }
        }



        // Placed outside the permission branch, so the external picker button is shown whether or
        // not read permission is granted.
        val context = LocalContext.current
        // The launcher callback is registered once, so it reads the latest onExternalMediaReady
        // through this holder.
        val onExternalState = rememberUpdatedState(onExternalMediaReady)
        val launcher = if (multipleExternalSelection) {
            // Remembered per mode, so the contract gets a stable lambda that returns the current
            // mode.
            val modeProvider = remember(mode) {
                { mode }
            }
            rememberLauncherForActivityResult(
                OpenMultiplePhotosVideos(modeProvider),
            ) { uris ->
                uris.forEach {
                    // The video flag comes from the resolver's MIME type: "video/mp4" gives true,
                    // "image/jpeg" gives false, and a null type gives false.
                    val contentType = context.contentResolver.getType(it)
                    onExternalState.value(it, contentType?.startsWith("video") ?: false)
                }
            }
        } else {
            val modeProvider = remember(mode) {
                { mode }
            }
            rememberLauncherForActivityResult(
                OpenPhotoVideo(modeProvider),
            ) {
                // A null result is ignored, so no callback fires.
                if (it != null) {
                    val contentType = context.contentResolver.getType(it)
                    onExternalState.value(it, contentType?.startsWith("video") ?: false)
                }
            }
        }
        // Expanded while nothing is selected and centred at the bottom. When selectedAny is true
        // it collapses and moves to the bottom start, and animatePlacement animates the move.
        ExtendedFloatingActionButton(
            text = {},
            icon = {},
            onClick = {
                launcher.launch("ignored")
            },
            modifier = Modifier
                .padding(24.dp)
                .animatePlacement()
                .align(
                    if (selectedAny) Alignment.BottomStart else Alignment.BottomCenter
                )
                .height(56.dp),
            expanded = !selectedAny,
            shape = CircleShape,
            containerColor = androidx.compose.material3.MaterialTheme.colorScheme.primary

        )
    }
}


/**
 * The first matching branch wins, so order matters. "Camera Videos" gets the camera icon,
 * "Snapchat" matches "snap", and "Twitter Images" gets the twitter icon rather than the image
 * icon. "x" matches only as the whole name, case-insensitively. Anything unmatched gets the folder
 * icon.
 */
@Composable
private fun getIconPainter(s: String): Painter {
    return when {
        s.containsIgnoreCase("camera") || s.containsIgnoreCase("dcim") -> rememberVectorPainter(Icons.Outlined.CameraAlt)
        s.containsIgnoreCase("download") -> rememberVectorPainter(Icons.Outlined.Download)
        s.containsIgnoreCase("whatsapp") -> rememberVectorPainter(Icons.Outlined.Whatsapp)
        s.containsIgnoreCase("document") -> rememberVectorPainter(Icons.Outlined.InsertDriveFile)
        s.containsIgnoreCase("photoshop") -> painterResource(R.drawable.ic_photoshop)
        s.containsIgnoreCase("threads") -> painterResource(R.drawable.ic_threads)
        s.containsIgnoreCase("instagram") -> painterResource(R.drawable.ic_instagram)
        s.containsIgnoreCase("telegram") -> painterResource(R.drawable.ic_telegram_mono)
        s.containsIgnoreCase("twitter") || s.equals("x",ignoreCase = true) -> painterResource(R.drawable.ic_twitter)
        s.containsIgnoreCase("slack") -> painterResource(R.drawable.ic_slack)
        s.containsIgnoreCase("snap") -> painterResource(R.drawable.ic_snapchat_mono)
        s.containsIgnoreCase("tiktok") -> painterResource(R.drawable.ic_tiktok)
        s.containsIgnoreCase("facebook") -> painterResource(R.drawable.ic_facebook_mono)
        s.containsIgnoreCase("wechat") -> painterResource(R.drawable.ic_wechat_mono)
        s.containsIgnoreCase("viber") -> painterResource(R.drawable.ic_viber)
        s.containsIgnoreCase("movie") || s.containsIgnoreCase("video") -> rememberVectorPainter(Icons.Outlined.Movie)
        s.containsIgnoreCase("picture") || s.containsIgnoreCase("image") || s.containsIgnoreCase("screenshot") -> rememberVectorPainter(
            Icons.Outlined.Image
        )
        else -> rememberVectorPainter(Icons.Outlined.Folder)

    }
}

/**
 * Treats duration as seconds and keeps only minutes within the hour. For example, 3725 gives 3725
 * % 3600 = 125, and 125 / 60 = 2 minutes, plus 5 seconds, which formats as " 2:05". %2d pads
 * single-digit minutes with a space.
 */
internal fun formatDuration(duration: Long): String {
    val minutes = duration % 3600 / 60
    val seconds = duration % 60
    return String.format("%2d:%02d", minutes, seconds)

}

@PreviewPixel
@Composable
fun SelectPhotoScreenPreview() {
    androidx.compose.material.Surface {
    }
}

@PreviewPixel
@Composable
fun DropDownPreview() {
    androidx.compose.material.Surface {
    }
}
