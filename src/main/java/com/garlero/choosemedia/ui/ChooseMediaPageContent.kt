/*
 * Renders one page of the media chooser, picking the source screen by matching the page index
 * against each media type's position in tabs. Each source screen gets an adapter around the same
 * selectListener, so a pick from any source reaches the caller as an id string plus a
 * MediaResource. selectedPhotos supplies the selection state, and the shared decorator and corner
 * radius keep items looking the same across tabs.
 */
package com.garlero.choosemedia.ui

import android.net.Uri

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.garlero.choosemedia.multi.MultiItemsWrapper
import com.garlero.gallerycompose.SelectGalleryMediaMode
import com.garlero.gallerycompose.SelectPhotoScreenExt
import com.garlero.images.ui.PexelsImages
import com.garlero.images.ui.PexelsVideos
import com.garlero.images.ui.UnsplashImages
import com.ixnerex.backgrounds.ui.BackGroundImages

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
@Composable
internal fun PagerScope.ChooseMediaPageContent(page: Int,
                                    tabs: List<ChooseMediaType>,
                                    itemsCount: Int,
                                    selectedPhotos: MultiItemsWrapper,
                                    selectListener: (id: String, resource: MediaResource) -> Unit,
                                    defItemDecorator: @Composable (Uri) -> Unit,
                                    cornerRadius: Float,
                                    mode: SelectGalleryMediaMode,
                                    onGoToBuyNow: () -> Unit
){
    // Each branch value is computed with tabs.indexOf. A type missing from tabs gives -1, which
    // never matches a page. A type listed twice matches only at its first index. A page index that
    // matches no branch renders nothing.
    when (page) {
        // selectedAny turns true once one item is chosen, and external multi-selection is allowed
        // only when itemsCount is above 1, so an itemsCount of 1 gives a single external pick.
        tabs.indexOf(ChooseMediaType.GALLERY) -> {
            // Gallery items and media from the system picker (marked external) both use the Uri
            // string as the id.
            SelectPhotoScreenExt(onPhotoClick = GalleryResourceSelector(selectListener),
                onExternalMediaReady = GalleryResourceSelectorWithFlag(selectListener),
                itemDecorator = defItemDecorator,
                isSelected = SelectedUriPredicate(selectedPhotos),
                cornerRadius = cornerRadius.dp,
                selectedAny = selectedPhotos.selectedCount > 0,
                mode = mode,
                multipleExternalSelection = itemsCount > 1
            )
        }

        tabs.indexOf(ChooseMediaType.COLLECTIONS) -> {
            // isUserPremium is always passed as false here, whatever the caller's state.
            BackGroundImages(onBackgroundImageAction = WebImageSelectAction(selectListener),
                onGoToBuyNow = onGoToBuyNow,
                isUserPremium = false)
        }

        tabs.indexOf(ChooseMediaType.PEXELS_IMAGE) -> {
            PexelsImages(onMediaAction = WebImageUriSelectAction(selectListener),
                cornerRadius = cornerRadius.dp,
                itemDecorator = defItemDecorator)
        }

        tabs.indexOf(ChooseMediaType.PEXELS_VIDEO) -> {
            // Videos are keyed by their preview Uri string and marked as video web resources.
            PexelsVideos(onMediaAction = WebImagePinnedSelectAction(selectListener),
                cornerRadius = cornerRadius.dp,
                itemDecorator = defItemDecorator,
                isSelected = SelectedUriFilter(selectedPhotos)
            )
        }

        tabs.indexOf(ChooseMediaType.UNSPLASH) -> {
            // remember keyed on selectListener keeps one adapter instance across recompositions
            // and builds a new one only when the listener changes.
            UnsplashImages(onBackgroundImageAction = remember(selectListener) { ImageActionSelectListener(selectListener) },
                cornerRadius = cornerRadius.dp,
                itemDecorator = defItemDecorator)
        }

        tabs.indexOf(ChooseMediaType.COLORS) -> {
            // Uses the same keyed remember as the Unsplash branch.
            BackgroundColors(remember(selectListener) { GradientColorSelectListener(selectListener) })
        }
    }
}
