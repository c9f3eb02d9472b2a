/*
 * Adds the rendering-result destination to a navigation graph. It shows the result screen with the
 * editor view model taken from the editor's back stack entry, a remembered activity launcher, and
 * a back action that pops the stack.
 */
package com.garlero.boomerang.nav

import android.content.Intent
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.boomerang.result.BoomerangResultScreen
import com.garlero.editorvm.BasicEditorVM

internal const val RenderingResultScreenRoute: String = "renderingResult"

internal fun NavGraphBuilder.resultScreen(
    navController: NavController,
    startActivity: (Intent)-> Unit,
    hostState: SnackbarHostState) = composable(
    RenderingResultScreenRoute
) { navBackStackEntry ->
    // The result screen shares the editor's view model, scoped to the editor back stack entry
    val parentEntry = remember(navBackStackEntry) {
        // The pattern must equal the editor destination's route, and that entry must be on the
        // back stack; otherwise getBackStackEntry throws.
        navController.getBackStackEntry("editor?uri={uri}?projId={projId}")
    }
    val editorVM: BasicEditorVM = hiltViewModel<BoomerangEditorVM>(parentEntry)
    BoomerangResultScreen(
        editorVM = editorVM,
        startActivity = remember(startActivity) { { startActivity(it)} },
        onBack = { navController.popBackStack()},
        hostState = hostState,
    )
}
