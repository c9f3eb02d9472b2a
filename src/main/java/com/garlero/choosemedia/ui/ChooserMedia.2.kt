package com.garlero.choosemedia.ui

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
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garlero.gallerycompose.SelectPhotoScreenExt
import com.garlero.gallerycompose.multi.SelectMultiplePhotosScreen
import com.ixnerex.commonandroid.compose.LocalNavController

/**
 * Route string shared by the destination registration and navigation to it.
 */
private const val SELECT_ROUTE = "Reely.ChooseMedia.route"

@Composable
fun rememberMediaChooser(): ChooserMedia {
    val navController = LocalNavController.current
    val currentView = LocalView.current
    // Throws if the view has no ViewModelStoreOwner attached; the chooser and the destination must
    // resolve the same owner to share state.
    val viewModelStoreOwner = checkNotNull(currentView.findViewTreeViewModelStoreOwner())

    val vm: SelectMediaVM = hiltViewModel(viewModelStoreOwner)

    return ChooserMedia(vm, navController)
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
fun NavGraphBuilder.addSelectMediaResourceDestination(
    navController: NavController,
    snackbarHostState: SnackbarHostState,
) {
    composable(SELECT_ROUTE) {
        Box(modifier = Modifier.systemBarsPadding()) {
            // The view-tree owner is used instead of the nav back-stack entry, so this screen
            // reaches the same SelectMediaVM instance that rememberMediaChooser handed to the
            // caller.
            val vm: SelectMediaVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
            // Back must both leave the destination and report cancel, otherwise the caller keeps
            // waiting for a result.
            BackHandler {
                navController.navigateUp()
                vm.onCancel()
            }
            if (vm.galleryOnly) {
                if (vm.count > 1) {
                    SelectMultiplePhotosScreen(
                        modifier = Modifier.navigationBarsPadding(),
                        count = vm.count, mode = vm.mode, onSelected = {
                            navController.navigateUp()
                            vm.onResourceReady(
                                MediaResource.ListResource(it.list.filter { it.uri != Uri.EMPTY }
                                    .map {
                                        MediaResource.GalleryResource(
                                            uri = it.uri,
                                            type = if (it.isVideo()) GalleryResourceType.VIDEO else GalleryResourceType.IMAGE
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
                ChooseMediaScreen(
                    mode = vm.mode,
                    onImageSelected = {
                        navController.navigateUp()
                        if (vm.count > 1) {
                            // With count above one the whole list is passed on, even if empty.
                            vm.onResourceReady(MediaResource.ListResource(it))
                        } else
                            it.getOrNull(0)?.let { vm.onResourceReady(it) }
                    },
                    onCancel = {
                        navController.navigateUp()
                        vm.onCancel()
                    },
                    onCamera = {

                    },
                    canDownload = vm.downloadImages,
                    canSelectMultiple = true,
                    types = vm.types,
                    maxAllowed = vm.count,
                    strictCount = vm.strictCount,
                    snackbarHostState = snackbarHostState
                )
            }
        }
    }
}
