/*
 * Shows a searchable grid of Unsplash media by getting the Hilt view model and handing it to
 * ImagesAndVideos along with the caller's styling and callbacks. Actions on an item go to the
 * caller's callback, and each image reported as used is passed to the view model's download
 * tracking.
 */
package com.garlero.images.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.images.unsplash.UnsplashVm
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.localize.R

@Composable
fun UnsplashImages(
    onBackgroundImageAction: (ImageAction, String, Uri) -> Unit = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    itemDecorator: @Composable (Uri) -> Unit = {}
) {
    val vm = hiltViewModel<UnsplashVm>()
    // The action lambda is remembered with onBackgroundImageAction as its key, so recompositions
    // reuse the same instance until the caller passes a different callback.
    ImagesAndVideos(
        vm = vm,
        onMediaAction = remember(onBackgroundImageAction) {
            { action: ImageAction, url: String, uri: Uri ->
                onBackgroundImageAction(action, url, uri)
            }
        },
        showImageActionsMenu = showImageActionsMenu,
        cornerRadius = cornerRadius,
        searchHint = R.string.search_unsplash_hint,
        itemDecorator = itemDecorator,
        onImageUsed = {
            vm.trackDownloaded(it)
        }
    )
}
