/*
 * Registers a sticker picker that hands its choice to the editor's view model and then pops back
 * to the editor.
 */
package com.garlero.boomerang.nav

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.choosesticker.compose.ChooseSticker

const val GiphyScreenRoute = "GiphyNav"

fun NavGraphBuilder.giphyScreen(
    navController: NavController,
) {
    composable(route = GiphyScreenRoute) { backStackEntry ->
        val editorBackStackEntry = remember(backStackEntry) {
            // This must match the editor's route pattern exactly, and getBackStackEntry throws if
            // no editor entry is on the back stack.
            navController.getBackStackEntry("editor?uri={uri}?projId={projId}")
        }
        // Scoping to the editor's entry gives the editor's own view-model instance, so addGif
        // changes what the editor shows.
        val vm: BoomerangEditorVM = hiltViewModel(editorBackStackEntry)
        ChooseSticker(
            Modifier.systemBarsPadding()
        ) { giphFilePath ->
            vm.addGif(giphFilePath)
            navController.popBackStack()
        }
    }
}
