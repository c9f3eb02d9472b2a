package com.garlero.choosemedia.ui

import android.net.Uri

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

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
    // Branches compare against tab positions, so a type missing from tabs yields -1 and never
    // matches a page; if a type appears twice, only its first index is used.
    when (page) {
        tabs.indexOf(ChooseMediaType.GALLERY) -> {
            // Gallery items arriving through selectItem keep the caller's id, while results from
            // selectListener use the Uri string as the id and are wrapped as opaque resources.
            SelectPhotoScreenExt(selectItem = { id, uri -> selectListener.invoke(id, MediaResource.GalleryImage(uri)) },
                selectListener = { resultUri -> selectListener.invoke(resultUri.toString(), MediaResource.OpaqueResource(resultUri)) },
                itemDecorator = defItemDecorator,
                isSelected = { uri -> selectedPhotos.indexOf(uri.toString()) > -1 },
                imageCornerRadius = cornerRadius,
                showSelected = selectedPhotos.selectedCount > 0,
                mode = mode,
                multiSelect = itemsCount > 1
            )
        }

        tabs.indexOf(ChooseMediaType.COLLECTIONS) -> {
            BackGroundImages(selectListener = { id, resource -> selectListener.invoke(id, MediaResource.BackGroundImage(resource)) },
                onGoToBuyNow = onGoToBuyNow,
                isPremiumUser = false)
        }

        tabs.indexOf(ChooseMediaType.PEXELS_IMAGE) -> {
            PexelsImages(selectListener = { id, resource -> selectListener.invoke(id, MediaResource.PexelsImage(resource)) },
                imageCornerRadius = cornerRadius,
                itemDecorator = defItemDecorator)
        }

        tabs.indexOf(ChooseMediaType.PEXELS_VIDEO) -> {
            // Videos have no separate id, so the Uri string is used both as id and in the opaque
            // resource.
            PexelsVideos(selectListener = { resource ->
                selectListener.invoke(resource.toString(), MediaResource.OpaqueResource(resource))
            },
                imageCornerRadius = cornerRadius,
                itemDecorator = defItemDecorator,
                isSelected = { uri -> selectedPhotos.indexOf(uri.toString()) > -1 }
            )
        }

        tabs.indexOf(ChooseMediaType.UNSPLASH) -> {
            // The adapter is remembered per selectListener, so UnsplashImages receives the same
            // instance across recompositions until the listener changes.
            UnsplashImages(selectListener = remember(selectListener) { ImageActionSelectListener(selectListener) },
                imageCornerRadius = cornerRadius,
                itemDecorator = defItemDecorator)
        }

        tabs.indexOf(ChooseMediaType.COLORS) -> {
            // Same remembering as for Unsplash, keyed on selectListener.
            BackgroundColors(remember(selectListener) { GradientColorSelectListener(selectListener) })
        }
    }
}
