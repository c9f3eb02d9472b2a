/*
 * Lets the user pick media from swipeable source tabs and, when chosen items must be fetched
 * first, downloads them behind a blurred overlay before passing the final list to
 * onResourceSelected. ChooseMediaScreen keeps choices in a MultiItemsWrapper: with itemsCount of 1
 * a tap either returns the item at once or starts a download, and with more it gathers items until
 * the bottom container's done action. isResourcesToDownload holds the rule for which items need
 * fetching. DownloadingScreen replaces those items one by one while advancing a 0..1 progress
 * value, and the downloadResource flag switches the screen into that mode.
 */
package com.garlero.choosemedia.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.choosemedia.ChooseMediaVM
import com.garlero.choosemedia.multi.MediaItemWrapper
import com.garlero.choosemedia.multi.MultiItemsWrapper
import com.garlero.choosemedia.multi.SelectedContainer
import com.garlero.gallerycompose.SelectGalleryMediaMode
import com.ixnerex.commonandroid.compose.LocalResourceLoadingLayout
import com.ixnerex.commonandroid.ui.LoadingScreen
import com.ixnerex.commonandroid.ui.LoadingType
import com.ixnerex.commonandroid.ui.components.SimpleTopAppBar
import com.ixnerex.localize.R
import android.net.Uri
import com.ixnerex.commonandroid.core.Status
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

/**
 * Hosts the tab pager and the selection container, and swaps to DownloadingScreen once
 * downloadResource is set.
 */
@Composable
fun ChooseMediaScreen(
    modifier: Modifier = Modifier,
    mode: SelectGalleryMediaMode = SelectGalleryMediaMode.IMAGE,
    onResourceSelected: (List<MediaResource>) -> Unit = {},
    onGoBack: () -> Unit = {},
    onGoToBuyNow: () -> Unit = {},
    downloadWebImages: Boolean = false,
    downloadExternalGalleryMedia: Boolean = false,
    tabs: List<ChooseMediaType> = remember {
        // Remembered so the default tab list keeps the same instance across recompositions.
        listOf(
            ChooseMediaType.GALLERY,
            ChooseMediaType.PEXELS_IMAGE,
            ChooseMediaType.UNSPLASH,
            ChooseMediaType.COLLECTIONS
        )
    },
    itemsCount: Int = 1,
    strictCount: Boolean = false,
    selectedPhotos: MultiItemsWrapper = remember { MultiItemsWrapper(itemsCount, strictCount) },
    showTopBar: Boolean = true,
    snackbarHostState: SnackbarHostState,
) {
    val cornerRadius = 6.dp
    val vm = hiltViewModel<ChooseMediaVM>()
    val scope = rememberCoroutineScope()
    // Setting this flag blurs the picker and composes DownloadingScreen, whose input is the
    // current selectedPhotos list.
    val downloadResource = remember { mutableStateOf(false) }
    // Resolved here because stringResource is composable and cannot be called inside the snackbar
    // coroutine.
    val notice = stringResource(R.string.added_the_maximum_number_of_files)

    // In multi-select a false result from chooseItem means the item was not added, and the user
    // gets a snackbar. In single-select, a web video is stored in selectedPhotos and the download
    // starts. A resource needing no download goes straight back as a one-item list.
    val onSelected: (String, MediaResource) -> Unit = remember(itemsCount) {
        { id, resource ->
            if (itemsCount > 1) {
                val added = selectedPhotos.chooseItem(id, resource)
                if (!added) {
                    scope.launch {
                        snackbarHostState.showSnackbar(notice)
                    }
                }
            } else {
                if (hasResourcesToDownload(
                        listOf(MediaItemWrapper(id, resource)),
                        downloadWebImages,
                        downloadExternalGalleryMedia
                    )
                ) {
                    // Stored so DownloadingScreen can read it from selectedPhotos.list as its
                    // input.
                    selectedPhotos.chooseItem(id, resource)
                    downloadResource.value = true
                } else {
                    onResourceSelected(listOf(resource))
                }
            }
        }
    }
    // Blurs the whole Scaffold while downloading; the overlay below is composed outside it, so it
    // stays sharp.
    val blurModifier = if (downloadResource.value) Modifier.blur(20.dp) else Modifier
    Scaffold(
        modifier = modifier
            .navigationBarsPadding()
            .then(blurModifier),
        topBar = {
            if (showTopBar) {
                SimpleTopAppBar(
                    text = stringResource(R.string.select_media_resource),
                    onClose = onGoBack
                )
            }
        }
    ) {
        // Remembered once so every pager page gets the same lambda; each call draws the selection
        // state of one uri from selectedPhotos.
        val itemDecorator: @Composable (Uri) -> Unit = remember {
            { uri -> SelectedItemDecorator(selectedPhotos, uri) }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // The 146dp bottom padding keeps content clear of the 170dp SelectedContainer. It
            // applies under the same selectedCount condition that shows that container.
            val modifier =
                if (selectedPhotos.selectedCount > 0) Modifier.padding(bottom = 146.dp) else Modifier
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The page count is read through a lambda from tabs.size.
                val tabsState = rememberPagerState(pageCount = { tabs.size })
                // derivedStateOf recomposes the chip group only when the current page maps to a
                // different tab.
                val selectedChipType by remember {
                    derivedStateOf {
                        tabs[tabsState.currentPage]
                    }
                }
                // Keyed on Unit, so one collector lives as long as this composition. snapshotFlow
                // emits the starting page and then each page change, so the view model always
                // holds the tab currently shown.
                LaunchedEffect(Unit) {
                    snapshotFlow { tabsState.currentPage }.collect {
                        vm.setLastMediaType(tabs[it])
                    }
                }
                // A chip tap jumps without animation to that type's index in tabs.
                ChipGroup(
                    type = selectedChipType,
                    list = tabs
                ) { type ->
                    scope.launch { tabsState.scrollToPage(tabs.indexOf(type)) }
                }
                // weight(1f) gives the pager all the column height left below the chips.
                HorizontalPager(
                    state = tabsState,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalAlignment = Alignment.Top
                ) { page ->
                    ChooseMediaPageContent(
                        page, tabs, itemsCount, selectedPhotos, onSelected, itemDecorator,
                        cornerRadius.value, mode, onGoToBuyNow
                    )
                }
            }
            if (selectedPhotos.selectedCount > 0) {
                // Uses the same test as isResourcesToDownload. If any selected item needs
                // fetching, the whole selection goes through DownloadingScreen, which passes the
                // other items through unchanged. Otherwise the resources are returned in selection
                // order.
                val select = remember(
                    selectedPhotos,
                    downloadWebImages,
                    downloadExternalGalleryMedia,
                    onResourceSelected
                ) {
                    {
                        if (selectedPhotos.list.any {
                                val resource = it.resource
                                (resource is MediaResource.WebResource && (resource.isVideo || downloadWebImages))
                                        || (resource is MediaResource.GalleryResource
                                        && resource.externalResource && downloadExternalGalleryMedia)
                            }
                        ) {
                            downloadResource.value = true
                        } else {
                            onResourceSelected(selectedPhotos.list.map { it.resource })
                        }
                    }
                }
                SelectedContainer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(170.dp)
                        .align(Alignment.BottomCenter),
                    selectedPhotos = selectedPhotos,
                    onDone = select
                )
            }
        }
    }
    // Drawn after the Scaffold, so the dimmed overlay sits on top of the blurred picker.
    if (downloadResource.value) {
        //Downloading
        AnimatedVisibility(
            visible = true,
            modifier = Modifier.pointerInput(Unit) { },
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f))
            ) {
                val onSuccess: (List<MediaResource>) -> Unit = remember(onResourceSelected) {
                    { resources -> onResourceSelected(resources) }
                }
                // A failed download reports through onGoBack. The input is mapped from the
                // selection at the time of this composition.
                DownloadingScreen(
                    onSuccess = onSuccess,
                    onError = onGoBack,
                    downloadImages = downloadWebImages,
                    downloadExternalGalleryMedia = downloadExternalGalleryMedia,
                    input = selectedPhotos.list.map { it.resource }
                )
            }
        }
    }
}

/**
 * True if at least one item needs fetching, and false for an empty list.
 */
internal fun hasResourcesToDownload(
    items: List<MediaItemWrapper>,
    downloadWebImages: Boolean,
    downloadExternalGalleryMedia: Boolean,
) = items.any {
    isResourcesToDownload(it.resource, downloadWebImages, downloadExternalGalleryMedia)
}

/**
 * A web video always needs downloading, and a web image only when downloadWebImages is set. A
 * gallery item needs it only when it is external and downloadExternalGalleryMedia is set. Any
 * other resource never does. For example, a web image with downloadWebImages false returns false.
 */
private fun isResourcesToDownload(
    resource: MediaResource,
    downloadWebImages: Boolean,
    downloadExternalGalleryMedia: Boolean
) = (resource is MediaResource.WebResource && (resource.isVideo || downloadWebImages))
        || (resource is MediaResource.GalleryResource
        && resource.externalResource && downloadExternalGalleryMedia)

/**
 * Downloads the resources that need it, in order, then reports the full list with downloaded items
 * replaced.
 */
@Composable
private fun DownloadingScreen(
    onSuccess: (List<MediaResource>) -> Unit = {},
    onError: () -> Unit = {},
    downloadImages: Boolean,
    downloadExternalGalleryMedia: Boolean,
    input: List<MediaResource>? = null
) {
    val vm = hiltViewModel<MediaDownloadVm>()
    // Holds overall progress from 0 to 1, shared with whichever loading UI is shown below.
    val progress = remember { mutableStateOf(0f) }
    val currentOnSuccess by rememberUpdatedState(newValue = onSuccess)
    // Runs once per composition; a later change to input does not restart the downloads.
    LaunchedEffect(Unit) {
        // Counts only the items that need fetching. With 3 items of which 2 need it, size is 2 and
        // each one adds 0.5. A null input gives 1. When size is 0, no item reaches the division
        // below.
        val size = input?.count {
            isResourcesToDownload(it, downloadImages, downloadExternalGalleryMedia)
        } ?: 1
        var progressValue = 0f
        // map suspends on each download, so items are fetched one after another and the result
        // keeps input order.
        val result = input?.map { resource ->
            // What the size above does not count passes through unchanged and adds nothing to
            // progress.
            if (!isResourcesToDownload(resource, downloadImages, downloadExternalGalleryMedia)) return@map resource
            when (resource) {
                is MediaResource.WebResource -> {
                    // Mutable slots passed to updateDownloadingResource for the output resource
                    // and the running total. They are read back once the flow ends.
                    val output = Ref.ObjectRef<MediaResource>()
                    val total = Ref.FloatRef().apply { element = progressValue }
                    val url = resource.url
                    val downloading =
                        if (resource.isVideo) vm.downloadVideo(url = url) else vm.downloadImage(url = url)
                    // Loading steps move the shown progress inside this item's share; the item
                    // adds its 1/size once, when it succeeds or fails, and that ends the flow.
                    downloading
                        .transformWhile { emit(it); it.status == Status.LOADING }
                        .collect { updateDownloadingResource(it, resource, output, total, size, progress) }
                    // Copies the total reached inside the collector back into the running value.
                    progressValue = total.element
                    progress.value = progressValue
                    // Stays null if no resource was written, which leaves the item to be dropped
                    // from the result.
                    output.element as MediaResource?
                }

                is MediaResource.GalleryResource -> {
                    // Only external gallery items get here; they are copied through the view model.
                    val uri =
                        vm.downloadMediaUri(
                            resource.uri,
                            resource.isVideoResource
                        )
                    // Each external gallery item adds one share at once; with size 2 this adds
                    // 0.5.
                    progressValue += 1f / size
                    progress.value = progressValue
                    // Videos become a CachedVideoUri and anything else a BackgroundUri wrapping
                    // the copied uri.
                    if (resource.isVideoResource) {
                        MediaResource.CachedVideoUri(uri)
                    } else MediaResource.BackgroundUri(uri)
                }

                else -> resource
            }
        }
        // Null entries are dropped, so a web download that fails is left out of the success list
        // instead of failing the whole selection. rememberUpdatedState makes this call the latest
        // onSuccess even though the effect started with an earlier one.
        currentOnSuccess(result?.filterNotNull() ?: emptyList())
    }
    // A provided LocalResourceLoadingLayout renders the progress state. Otherwise the default
    // LoadingScreen shows a whole percent, so 0.5 displays as 50.
    LocalResourceLoadingLayout.current?.invoke(progress) ?: run {
        LoadingScreen(
            percent = (progress.value * 100).toInt(),
            loadingType = LoadingType.DOWNLOADING_MEDIA
        )
    }
}
