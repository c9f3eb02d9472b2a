/*
 * Both composables get a view model through Hilt, use the Pexels search hint, and pass it with the
 * caller's menu flag, corner radius, decorator and a remembered action callback to
 * ImagesAndVideos; only the video variant adds a selection predicate.
 */
package com.garlero.images.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.images.pexels.PexelsImagesVm
import com.garlero.images.pexels.PexelsVideoVm
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.localize.R

@Composable
fun PexelsImages(
    onMediaAction: ((action: ImageAction, type: String, imageUri: Uri) -> Unit) = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    itemDecorator: @Composable (imageUri: Uri) -> Unit = {}
) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse the same PexelsImagesVm.
    val vm = hiltViewModel<PexelsImagesVm>()
    val searchHint = R.string.search_pexels_hint

    // Keyed on onMediaAction, the wrapper keeps one lambda identity across recompositions and is
    // rebuilt only when the caller supplies a different callback; arguments pass through
    // unchanged.
    val onMediaActionWrapper = remember(onMediaAction) {
        { action: ImageAction, url: String, uri: Uri ->
            onMediaAction(action, url, uri)
        }
    }

    ImagesAndVideos(
        vm,
        onMediaActionWrapper,
        showImageActionsMenu,
        cornerRadius,
        searchHint,
        itemDecorator
    )
}

@Composable
fun PexelsVideos(
    onMediaAction: ((action: ImageAction, type: String, imageUri: Uri) -> Unit) = { _, _, _ -> },
    showImageActionsMenu: Boolean = false,
    cornerRadius: Dp = 10.dp,
    itemDecorator: @Composable (imageUri: Uri) -> Unit = {},
    isSelected: (imageUri: Uri) -> Boolean = { false }
) {
    val vm = hiltViewModel<PexelsVideoVm>()
    val searchHint = R.string.search_pexels_hint

    val onMediaActionWrapper = remember(onMediaAction) {
        { action: ImageAction, url: String, uri: Uri ->
            onMediaAction(action, url, uri)
        }
    }

    ImagesAndVideos(
        vm,
        onMediaActionWrapper,
        showImageActionsMenu,
        cornerRadius,
        searchHint,
        itemDecorator,
        isSelected
    )
}
