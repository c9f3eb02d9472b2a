/*
 * Starts photo picking by storing a result callback in the shared view model and opening the
 * picker route.
 */
package com.garlero.gallerycompose

import android.net.Uri
import androidx.navigation.NavController

class ChooserMedia internal constructor(
    private val vm: SelectMediaVM
) {
    fun selectPhoto(
        navController: NavController,
        onPhotoReady: (Uri?) -> Unit,
    ) {
        // Set before navigating so the destination finds the callback.
        vm.onPhotoReady = onPhotoReady
        navController.navigate("RootScreen.ChooseMedia.route")
    }
}
