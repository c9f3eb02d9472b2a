package com.garlero.choosemedia.ui

import androidx.navigation.NavController
import com.garlero.choosemedia.ui.ChooseMediaType.COLLECTIONS
import com.garlero.choosemedia.ui.ChooseMediaType.COLORS
import com.garlero.choosemedia.ui.ChooseMediaType.GALLERY
import com.garlero.choosemedia.ui.ChooseMediaType.PEXELS_IMAGE
import com.garlero.choosemedia.ui.ChooseMediaType.PEXELS_VIDEO
import com.garlero.choosemedia.ui.ChooseMediaType.UNSPLASH
import com.garlero.gallerycompose.SelectGalleryMediaMode

class ChooserMedia(private val vm: SelectMediaVM, private val navController: NavController) {

    /**
     * Stores the whole request on the view model before navigating, so the destination reads these
     * values rather than arguments.
     */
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
        vm.onResourceReady = onResourceReady
        vm.onCancel = onCancel
        vm.galleryOnly = galleryOnly
        vm.count = count
        vm.strictCount = strictCount
        vm.mode = galleryMediaMode
        vm.downloadImages = downloadImages
        // An empty source list falls back to the gallery alone, so the chooser never opens with no
        // source.
        vm.types = if (sources.isEmpty()) listOf(GALLERY) else sources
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
        // Pexels images and Unsplash are always offered; the flags only add or drop the gallery,
        // Pexels video, collections and colors. With hideGallery true and every other flag off,
        // the list is Pexels images then Unsplash.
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
