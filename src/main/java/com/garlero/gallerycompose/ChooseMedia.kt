/*
 * Adds a photo-picking destination to the navigation graph and creates a chooser linked to it. The
 * chooser and the destination both get SelectMediaVM from the view tree's ViewModelStoreOwner, so
 * the callback stored there reaches the picker.
 */
package com.garlero.gallerycompose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * This literal must match the route string in ChooserMedia.selectPhoto.
 */
private const val SELECT_ROUTE = "RootScreen.ChooseMedia.route"

@SuppressLint("ComposeRememberUsage")
@Composable
fun rememberMediaChooser(): ChooserMedia {
    // checkNotNull throws IllegalStateException if the view has no ViewModelStoreOwner.
    val vm: SelectMediaVM =
        hiltViewModel(viewModelStoreOwner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))

    return ChooserMedia(vm)
}

internal fun NavGraphBuilder.addSelectMediaDestination(
    navController: NavController,
) {
    composable(SELECT_ROUTE) {
        val vm: SelectMediaVM =
            hiltViewModel(viewModelStoreOwner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
        // Pops the picker before passing the Uri to the stored callback.
        SelectPhotoScreen({ uri ->
            navController.navigateUp()

            vm.onPhotoReady.invoke(uri)
        })
    }
}
