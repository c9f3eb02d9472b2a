/*
 * Wires the crop screen into navigation. ImageCropper stores inputs in CropImgVM and navigates to
 * the crop route, where the destination reads them back and shows CropImageScreen. Both sides get
 * the view model from the view tree's ViewModelStoreOwner, so they share one instance when that
 * owner is the same.
 */
package com.garlero.imagecrop.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.garlero.imagecrop.CropImageScreen

internal const val imageCropRoute = "imageCropFeatureScreen"

/**
 * Null by default, in which case the ImageCropper stores inputs but never navigates.
 */
val NavigationControllerForImageCropper: ProvidableCompositionLocal<NavController?> =
    staticCompositionLocalOf { null }

@Composable
fun rememberImageCropper(): ImageCropper {
    val navController = NavigationControllerForImageCropper.current
    val vm: CropImgVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
    return ImageCropper(vm, navController)
}

fun NavGraphBuilder.addImageCropNavigation(navController: NavHostController) {
    composable(route = imageCropRoute) {
        val vm: CropImgVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
        // If no bitmap was set, the destination draws nothing.
        vm.bitmap?.let { bitmap ->
            CropImageScreen(
                bitmap = bitmap,
                rect = vm.rect,
                matrix = vm.matrix,
                onClose = { navController.navigateUp() },
            ) { matrix, scale, brightness ->
                navController.navigateUp()
                // The listener runs only after navigateUp has been called to leave the crop
                // destination.
                vm.onMatrixReady.onResult(matrix, scale, brightness)
            }
        }
    }
}
