/*
 * Opens a shared media-selection destination and hands the picked media back through callbacks. A
 * caller gets a ChooserMedia from rememberMediaChooser. Its selectResource writes the options and
 * callbacks onto a SelectMediaVM, then navigates to the chooser route. The destination registered
 * by addSelectMediaResourceDestination fetches a SelectMediaVM from the view-tree owner too, reads
 * those fields while composing, and shows either a gallery picker or the tabbed ChooseMediaScreen.
 * Each exit path pops the route with navigateUp before it invokes a callback.
 */
package com.garlero.choosemedia.ui

import androidx.navigation.NavController
import com.garlero.choosemedia.ui.ChooseMediaType.COLLECTIONS
import com.garlero.choosemedia.ui.ChooseMediaType.COLORS
import com.garlero.choosemedia.ui.ChooseMediaType.GALLERY
import com.garlero.choosemedia.ui.ChooseMediaType.PEXELS_IMAGE
import com.garlero.choosemedia.ui.ChooseMediaType.PEXELS_VIDEO
import com.garlero.choosemedia.ui.ChooseMediaType.UNSPLASH
import com.garlero.gallerycompose.SelectGalleryMediaMode
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garlero.gallerycompose.SelectPhotoScreenExt
import com.garlero.gallerycompose.multi.SelectMultiplePhotosScreen
import com.ixnerex.commonandroid.compose.LocalNavController

/**
 * Holds only the view model shared with the destination and the controller used to reach it, and
 * keeps no state of its own.
 */
class ChooserMedia(private val vm: SelectMediaVM, private val navController: NavController) {

    fun selectResource(
        galleryOnly: Boolean = false,
        count: Int = 1,
        strictCount: Boolean = false,
        galleryMediaMode: SelectGalleryMediaMode = SelectGalleryMediaMode.ALL,
        downloadImages: Boolean = false,
        sources: List<ChooseMediaType>,
        onCancel: () -> Unit = {},
        onResourceReady: (MediaResource) -> Unit
    ) {
        // All fields are assigned before navigate because the destination reads them when it first
        // composes, and a later call overwrites the earlier callbacks.
        vm.onResourceReady = onResourceReady
        vm.onCancel = onCancel
        vm.galleryOnly = galleryOnly
        vm.count = count
        vm.strictCount = strictCount
        vm.mode = galleryMediaMode
        vm.downloadImages = downloadImages
        // An empty source list falls back to the gallery alone, so the tabs handed to the screen
        // are never empty.
        vm.types = if (sources.isEmpty()) listOf(GALLERY) else sources
        // This literal must stay equal to SELECT_ROUTE, which registers the destination.
        navController.navigate("Reely.ChooseMedia.route")
    }

    fun selectResource(
        galleryOnly: Boolean = false,
        count: Int = 1,
        strictCount: Boolean = false,
        galleryMediaMode: SelectGalleryMediaMode = SelectGalleryMediaMode.ALL,
        videos: Boolean = false,
        downloadImages: Boolean = false,
        showCollections: Boolean = true,
        showColors: Boolean = false,
        hideGallery: Boolean = false,
        onCancel: () -> Unit = {},
        onResourceReady: (MediaResource) -> Unit
    ) {
        // PEXELS_IMAGE and UNSPLASH are always added, so the list is never empty. With all
        // defaults it is [GALLERY, PEXELS_IMAGE, UNSPLASH, COLLECTIONS], and videos = true puts
        // PEXELS_VIDEO right after PEXELS_IMAGE. This order is the order passed as tabs.
        val types = buildList {
            if (!hideGallery) add(GALLERY)
            add(PEXELS_IMAGE)
            if (videos) add(PEXELS_VIDEO)
            add(UNSPLASH)
            if (showCollections) add(COLLECTIONS)
            if (showColors) add(COLORS)
        }
        selectResource(
            galleryOnly = galleryOnly,
            count = count,
            strictCount = strictCount,
            galleryMediaMode = galleryMediaMode,
            downloadImages = downloadImages,
            sources = types,
            onCancel = onCancel,
            onResourceReady = onResourceReady,
        )
    }
}

private const val SELECT_ROUTE = "Reely.ChooseMedia.route"

/**
 * Resolves SelectMediaVM through the view tree's ViewModelStoreOwner rather than the back-stack
 * entry. The destination resolves the same way, so both sides reach one instance.
 */
@Composable
fun rememberMediaChooser(): ChooserMedia {
    val navController = LocalNavController.current
    val currentView = LocalView.current
    // checkNotNull throws IllegalStateException when no owner is attached to the view.
    val viewModelStoreOwner = checkNotNull(currentView.findViewTreeViewModelStoreOwner())

    val vm: SelectMediaVM = hiltViewModel(viewModelStoreOwner)

    return ChooserMedia(vm, navController)
}

/**
 * The navController given here, not LocalNavController, is the one that pops the route, and the
 * snackbar host goes to ChooseMediaScreen.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
fun NavGraphBuilder.addSelectMediaResourceDestination(
    navController: NavController,
    snackbarHostState: SnackbarHostState,
) {
    composable(SELECT_ROUTE) {
        Box(modifier = Modifier.systemBarsPadding()) {
            // Resolved as in rememberMediaChooser so it sees what selectResource stored.
            val vm: SelectMediaVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
            // System back counts as a cancel: the route is popped first, then onCancel runs.
            BackHandler {
                navController.navigateUp()
                vm.onCancel()
            }
            if (vm.galleryOnly) {
                // Only a count above 1 uses the multi picker, and 0, 1 or a negative count get the
                // single picker.
                if (vm.count > 1) {
                    SelectMultiplePhotosScreen(
                        modifier = Modifier.navigationBarsPadding(),
                        photosCount = vm.count, mode = vm.mode, onDone = {
                            navController.navigateUp()
                            vm.onResourceReady(
                                MediaResource.ListResource(it.list.filter { it.uri != Uri.EMPTY }
                                    .map {
                                        // Slots still at Uri.EMPTY were filtered out, so the
                                        // delivered list can hold fewer than photosCount items,
                                        // and isVideo chooses VIDEO or IMAGE.
                                        MediaResource.GalleryResource(
                                            uri = it.uri,
                                            type = if (it.isVideo) GalleryResourceType.VIDEO else GalleryResourceType.IMAGE
                                        )
                                    })
                            )
                        })
                } else {
                    SelectPhotoScreenExt({ uri, isVideo ->
                        navController.navigateUp()
                        vm.onResourceReady(
                            MediaResource.GalleryResource(
                                uri, if (isVideo) GalleryResourceType.VIDEO else GalleryResourceType.IMAGE
                            )
                        )
                    }, mode = vm.mode)
                }
            } else {
                // Downloading of external gallery media is always on, while web downloads follow
                // downloadImages.
                ChooseMediaScreen(
                    mode = vm.mode,
                    onResourceSelected = {
                        navController.navigateUp()
                        if (vm.count > 1) {
                            // With count above 1 the whole selection is wrapped. Otherwise only
                            // the first item is passed on, and an empty selection calls neither
                            // onResourceReady nor onCancel.
                            vm.onResourceReady(MediaResource.ListResource(it))
                        } else
                            it.getOrNull(0)?.let { vm.onResourceReady(it) }
                    },
                    onGoBack = {
                        navController.navigateUp()
                        vm.onCancel()
                    },
                    onGoToBuyNow = {

                    },
                    downloadWebImages = vm.downloadImages,
                    downloadExternalGalleryMedia = true,
                    tabs = vm.types,
                    itemsCount = vm.count,
                    strictCount = vm.strictCount,
                    snackbarHostState = snackbarHostState
                )
            }
        }
    }
}
