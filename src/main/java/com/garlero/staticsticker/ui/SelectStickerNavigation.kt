/*
 * Wires the sticker picker into navigation: a chooser built over the shared SelectStickerVM, and
 * two destinations, first the categories and then the stickers of one category. Both destinations
 * get SelectStickerVM from the view tree's ViewModelStoreOwner rather than from the back-stack
 * entry, so the chooser and both screens work on one instance. Before navigating, each destination
 * reports the category or sticker that was picked through its own StickerVM.
 */
package com.garlero.staticsticker.ui

import androidx.activity.compose.BackHandler
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.garlero.engine.scene.ElementColorModel
import com.garlero.staticsticker.StickerVM
import com.ixnerex.commonandroid.compose.LocalNavController

private const val CATEGORIES_ROUTE = "select_sticker.categories"
/**
 * Registered as STICKERS_ROUTE/{id}, so the category id travels inside the route as an Int
 * argument, e.g. select_sticker.stickers/12.
 */
private const val STICKERS_ROUTE = "select_sticker.stickers"

/**
 * The chooser and the destinations reach the same SelectStickerVM through the view-tree owner.
 */
@Composable
fun rememberStickerChooser(): StickerChooser {
    val navController = LocalNavController.current
    val vm: SelectStickerVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
    // Keyed on both, so a new view model or a new controller builds a new chooser.
    return remember(vm, navController) { StickerChooser(vm, navController) }
}

/**
 * Categories, then the stickers of the picked one; a picked sticker leaves both and goes to
 * onStickerReady with its id and tint (the stage default when untinted), back from the categories to onCancel.
 */
fun NavGraphBuilder.addSelectStickerDestination(
    navController: NavController,
    snackbarHostState: SnackbarHostState,
) {
    composable(CATEGORIES_ROUTE) {
        val vm: SelectStickerVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
        // hiltViewModel() without an owner scopes StickerVM to this back-stack entry, so each
        // destination has its own.
        val stickerVM: StickerVM = hiltViewModel()
        // Used by both the system back and the close button: it leaves the categories first, then
        // tells the shared view model that the pick was cancelled.
        val onCancel = {
            navController.navigateUp()
            vm.onCancel()
        }
        BackHandler(onBack = onCancel)
        // The category is reported before navigating, and its id becomes the route argument.
        StickersCategory(onClose = onCancel, onTemplateSelected = {
            stickerVM.trackStickerCategoryUsed(it.id)
            navController.navigate("$STICKERS_ROUTE/${it.id}")
        })
    }
    composable("$STICKERS_ROUTE/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { entry ->
        val vm: SelectStickerVM = hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
        val stickerVM: StickerVM = hiltViewModel()
        // categoryId falls back to 0 if the entry has no arguments. On a pick, popping up to and
        // including the categories removes both picker screens before onStickerReady runs. Closing
        // only goes back to the categories, so the picker stays open and onCancel is not called.
        StaticStickerList(
            categoryId = entry.arguments?.getInt("id") ?: 0,
            onStickerSelected = {
                stickerVM.trackStickerUsed(it.id)
                navController.popBackStack(CATEGORIES_ROUTE, inclusive = true)
                vm.onStickerReady(it.id, it.colorModel ?: ElementColorModel(0))
            },
            snackbarHostState = snackbarHostState,
            onClose = { navController.navigateUp() },
        )
    }
}
