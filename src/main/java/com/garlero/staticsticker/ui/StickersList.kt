/*
 * Shows one sticker category as a three-column grid and lets the user pick a tint colour for it,
 * with a top bar and transparent system bars. StaticStickerList gets the stickers, the category
 * and the stored tint from StickerVM. It keeps one ColorState that both the grid items and the
 * colour panel read, and every change to that state is written back to the view model. A shared
 * flag switches the bottom-right corner between a round colour button and a sliding colour panel.
 */
package com.garlero.staticsticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garlero.engine.model.GradientColor
import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerEntity
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.Dark5
import com.ixnerex.commonandroid.ui.components.BottomPanel
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.rememberColorState
import com.ixnerex.commonandroid.ui.components.ColorListContainer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Starting value of showMenuPosition, so no grid position is marked before the grid items change
 * it.
 */
const val UNDEFINED_POS = -1

@Composable
fun StaticStickerList(
    categoryId: Int,
    showActionsMenu: Boolean = false,
    onStickerSelected: (StickerEntity) -> Unit = {},
    onStickerDownload: (StickerEntity) -> Unit = {},
    onStickerCopy: (StickerEntity) -> Unit = {},
    snackbarHostState: SnackbarHostState,
    onClose: () -> Unit = {},
) {
    val vm: StickerVM = hiltViewModel()
    val stickers = vm.getStickersForCategory(categoryId).collectAsState(
        emptyList()
    )
    val stickerCategory = vm.getStickerCategoryById(categoryId).collectAsState(null)
    // Stays false while the category flow has not emitted or emits null, so the top bar can always
    // read a Boolean.
    val isFav = remember { derivedStateOf { stickerCategory.value?.isFavourite ?: false } }
    // Starts as GradientColor.noColor and holds that value until the restore effect below replaces
    // it with the stored tint.
    val tintColorState = rememberColorState(GradientColor.noColor)

    ConfigSystemUiEffect()

    // Persist every tint change for this category
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current colour when collection starts and then each new value, so
        // the starting noColor and the restored tint are both passed to setCachedTintColor with
        // this categoryId. Keyed on Unit, it runs once per entry into composition and keeps the
        // categoryId it captured then.
        snapshotFlow { tintColorState.color }.onEach { vm.setCachedTintColor(it, categoryId) }.collect()
    }

    // Restore the stored tint for this category
    LaunchedEffect(Unit) {
        // Assigning the state also triggers the collector above, which writes the restored value
        // back through setCachedTintColor.
        tintColorState.color = vm.getTintForCategory(categoryId)
    }

    // Shared mutable state handed to the grid items, so a change made by one item is seen by all
    // of them.
    val showMenuPosition = remember { mutableStateOf(UNDEFINED_POS) }
    // Exactly one of the two AnimatedVisibility blocks below targets visible: the panel when this
    // is true, the button when it is false.
    var showColorsPanel by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            CompositionLocalProvider(LocalContentColor provides Color.White) {
                // The top bar gets the category state, the favourite flag, the view model and the
                // id, and draws its content in white.
                StaticStickerListTopBar(stickerCategory, onClose, isFav, vm, categoryId)(currentComposer, 0)
            }
        },
        backgroundColor = Dark5,
    ) {
        // padding(it) applies the Scaffold's inner padding so the grid starts below the top bar.
        // navigationBarsPadding is needed because ConfigSystemUiEffect makes the system bars
        // transparent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
                .navigationBarsPadding()
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The grid items receive the tint state, the shared menu position and all three
                // callbacks for each sticker.
                StickerGridItems(
                    stickers,
                    tintColorState,
                    showActionsMenu,
                    vm,
                    onStickerSelected,
                    showMenuPosition,
                    onStickerCopy,
                    onStickerDownload
                )(this)
            }

            // The offset lambdas return the panel's full height, so it slides up from fully below
            // its slot and back down again.
            AnimatedVisibility(
                showColorsPanel,
                modifier = Modifier.align(Alignment.BottomEnd),
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it }),
            ) {
                ChooseColorsPanel(
                    state = tintColorState,
                    onHideClick = { showColorsPanel = !showColorsPanel })
            }
            AnimatedVisibility(
                !showColorsPanel,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 20.dp, bottom = 30.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ChooseColorsButton(
                    modifier = Modifier.clickable { showColorsPanel = !showColorsPanel },
                    state = tintColorState
                )
            }
        }
    }
}

@Composable
fun ConfigSystemUiEffect() {
    // Both theme values are read at composition. Because the effect is keyed on Unit, onDispose
    // restores the values captured on its first run.
    val controller = rememberSystemUiController()
    val isLight = MaterialTheme.colors.isLight
    val backgroundColor = MaterialTheme.colors.background

    DisposableEffect(Unit) {
        // Passing false asks for light bar icons, to suit the dark Dark5 background.
        controller.setSystemBarsColor(Color.Transparent, false)

        onDispose {
            controller.setSystemBarsColor(backgroundColor, isLight)
        }
    }
}

@Composable
internal fun ChooseColorsButton(
    modifier: Modifier = Modifier,
    state: ColorState
) {
    Box(
        modifier = modifier
            .border(1.dp, Color.White, CircleShape)
            .padding(12.dp)
    ) {
        // With no tint chosen, the button shows the picker icon. Otherwise it shows a circle
        // filled with the chosen colour, built from its raw value with Color(state.color.color).
        if (state.color.isNoColor()) {
            Image(
                painter = painterResource(id = R.drawable.ic_color_picker),
                contentDescription = "ic_colors",
                modifier = Modifier.fillMaxSize()
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color(state.color.color),
                        shape = CircleShape
                    )
            )
        }
    }
}

@Composable
internal fun ChooseColorsPanel(
    modifier: Modifier = Modifier,
    state: ColorState,
    onHideClick: () -> Unit = {},
) {
    // The empty pointerInput gives the panel its own pointer-input node, so touches inside the
    // panel land on it and not on the grid drawn beneath it.
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .pointerInput(Unit) {}
            .padding(top = 26.dp, bottom = 30.dp)
    ) {
        // ColorListContainer edits the same ColorState that the button and grid read, so picking a
        // colour updates them at once and is then persisted by the collector in StaticStickerList.
        BottomPanel(
            panelBackground = MaterialTheme.colors.surface,
            verticalAlignment = Alignment.CenterVertically,
            onHideClick = onHideClick,
            additionalControl = `ComposableSingletons$StickersListKt`.lambda_1,
            panelContent = {
                ColorListContainer(
                    colors = GradientColor.colors,
                    colorState = state,
                )
            }
        )
    }
}
