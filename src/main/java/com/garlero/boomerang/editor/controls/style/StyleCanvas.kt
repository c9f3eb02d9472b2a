/*
 * Builds the Compose panel for editing a canvas's style. A tab row at the bottom chooses which
 * editor fills the space above it: a gradient color list, a strip of background image thumbnails,
 * or, when showBlur is true, a blur slider. The selected tab is local state that resets whenever
 * the tab list changes. Color edits go into the ColorState that is passed in, while image picks
 * and throttled blur radius values are reported through the callbacks. CollectionsList gathers
 * every image URL from the view model's background groups, and BackgroundImage draws each
 * thumbnail with a check mark on the current one.
 */
package com.garlero.boomerang.editor.controls.style

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.garlero.boomerang.editor.controls.StyleTab
import com.garlero.engine.model.GradientColor
import com.ixnerex.backgrounds.ui.BackgroundVm
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.ui.components.ColorListContainer
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled
import com.ixnerex.commonandroid.ui.components.rememberColorState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transform

/**
 * Built once, so tab order follows the enum's declaration order; StyleCanvas only filters it.
 */
private val canvasTabs = CanvasTabData.entries.toTypedArray()


@Composable
@PreviewPixel
fun StyleCanvas(
    modifier: Modifier = Modifier,
    blurRadius: Float = 0f,
    colorState: ColorState = rememberColorState(),
    currentBackgroundUrl: String? = null,
    showBlur: Boolean = true,
    onRadiusChanged: (Float) -> Unit = {},
    onCanvasBackgroundChanged: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // When showBlur is false, every entry except BLUR is kept; tabs[0] below needs at least one
    // entry to remain.
    val tabs = remember(showBlur) {
        canvasTabs.filter { it != CanvasTabData.BLUR || showBlur }
    }
    // Keyed on tabs, so flipping showBlur resets the selection to the first tab, and a removed
    // BLUR tab can never stay selected.
    var selectedTab by remember(tabs) { mutableStateOf(tabs[0]) }

    Column(
        modifier = modifier
    ) {
        // Paired with the equal-weight spacer below, this centres the active editor vertically in
        // the height the caller gives.
        Spacer(modifier = Modifier.weight(1f))
        when (selectedTab) {
            CanvasTabData.COLORS -> {
                ColorListContainer(
                    colors = GradientColor.colors,
                    colorState = colorState,
                    useColorPicker = false,
                    disableGradient = false
                )
            }

            CanvasTabData.COLLECTIONS -> {
                CollectionsList(currentBackgroundUrl, onCanvasBackgroundChanged)
            }

            CanvasTabData.BLUR -> {
                // Seeded from blurRadius each time the BLUR tab is entered and dropped on leaving
                // it; later changes to blurRadius don't reach it while the tab stays open.
                val blurState = remember {
                    mutableFloatStateOf(blurRadius)
                }
                // Runs once per visit to the tab and is cancelled on leaving it. snapshotFlow
                // first emits the seeded value, so onRadiusChanged fires once on opening.
                LaunchedEffect(Unit) {
                    // pass on at most one radius change per 200 ms
                    snapshotFlow { blurState.floatValue }
                        .conflate()
                        .transform {
                            // conflate keeps only the latest value while this delay runs: if 20 is
                            // emitted and the slider then passes 25 and 30 within 200 ms, only 30
                            // is emitted next.
                            emit(it)
                            delay(200L)
                        }
                        .collect { radius ->
                            onRadiusChanged(radius)
                        }
                }
                // The slider writes into blurState, which both redraws the slider and feeds the
                // throttled flow above.
                GoodSliderTitled(
                    Modifier.fillMaxWidth(), 10f, 100f, 1f, blurState.floatValue,
                    title = stringResource(com.ixnerex.localize.R.string.blur)
                ) { blurState.floatValue = it }
            }
        }


        Spacer(modifier = Modifier.weight(1f))

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
        ) {

            items(tabs) { tab ->
                val title = tab.title(context)
                // Identity is enough here because enum entries are singletons.
                val selected = selectedTab === tab
                StyleTab(title, selected, onClick = { selectedTab = tab })
            }
        }
    }
}

@Composable
private fun CollectionsList(
    currentBackgroundUrl: String? = null,
    onCanvasBackgroundChanged: (String) -> Unit = {},
) {
    val listState = rememberLazyListState()
    val backgroundVm: BackgroundVm = hiltViewModel()
    // Empty until the view model's flow first emits, so the strip starts with no items.
    val backgrounds by backgroundVm.backgrounds.collectAsState(listOf())
    val urls by remember {
        // Reads the backgrounds state, so it recomputes on each new emission without a remember
        // key. URLs are ordered by group, then by image within each group.
        derivedStateOf {
            backgrounds.flatMap { it.images }
        }
    }

    // indexOf gives -1 when currentBackgroundUrl is null or absent, so no scroll happens. For
    // example, the first image of the second group, after a group of 3, is index 3. Only a new URL
    // list triggers a scroll, not a new selection.
    LaunchedEffect(urls) {
        val index = urls.indexOf(currentBackgroundUrl)
        if (index != -1) {
            listState.scrollToItem(index)
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            items(urls) { url ->
                BackgroundImage(
                    mediaUrl = url,
                    isSelected = url == currentBackgroundUrl,
                    onBackGroundImageSelected = onCanvasBackgroundChanged
                )
            }
        }
    }
}

@Composable
private fun BackgroundImage(
    mediaUrl: String = "",
    isSelected: Boolean = false,
    onBackGroundImageSelected: (String) -> Unit = {}
) {
    Box(
        Modifier.size(42.dp, 60.dp)
    ) {
        val image = rememberAsyncImagePainter(mediaUrl, contentScale = ContentScale.Crop)

        Image(
            painter = image,
            contentDescription = "mediaUrl",
            modifier = Modifier
                .size(36.dp, 52.dp)
                .align(Alignment.CenterStart)
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colors.onBackground.copy(.1f))
                .clickable(onClick = {
                    onBackGroundImageSelected(mediaUrl)
                }),
            contentScale = ContentScale.Crop
        )

        if (isSelected) {
            Image(
                painterResource(id = com.garlero.boomerang.lib.R.drawable.ic_selected_16),
                contentDescription = "icon selected",
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}
