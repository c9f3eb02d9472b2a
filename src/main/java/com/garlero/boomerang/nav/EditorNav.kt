package com.garlero.boomerang.nav

import android.net.Uri
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.garlero.boomerang.editor.BoomerangEditorScreen
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.ixnerex.commonandroid.utils.LocalActivity
import kotlinx.coroutines.launch

object EditorNav {
    const val uriKey = "uri"

    const val projectIdKey = "projId"

    /**
     * NO_WRAP keeps the encoded text on one line, and Base64 hides the URI's own '?' and '=' so
     * they don't split the route's arguments.
     */
    fun serializeUri(uri: Uri): String = Base64.encodeToString(uri.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun deserializeUri(uri: String): Uri = Uri.parse(String(Base64.decode(uri, Base64.NO_WRAP), Charsets.UTF_8))


    /**
     * The projId slot stays empty here, which keeps the route matching the editor pattern.
     */
    fun navigateToEditorWithUri(uri: Uri): String = "editor" + "?$uriKey=${EditorNav.serializeUri(uri)}?$projectIdKey="

    fun navigateToEditorWithProject(id: String): String = "editor" + "?$uriKey=?$projectIdKey=$id"

}

/**
 * The editor destination, as the four places that build its route spell it: both arguments are
 * strings, empty when not given. A failure the view model can't go on from (a clip that can't be
 * reversed) leaves the editor to where the user came from, and is told in the snackbar.
 */
fun NavGraphBuilder.editorScreen(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
) {
    composable(
        "editor?${EditorNav.uriKey}={${EditorNav.uriKey}}?${EditorNav.projectIdKey}={${EditorNav.projectIdKey}}",
        arguments = listOf(
            navArgument(EditorNav.uriKey) { type = NavType.StringType; defaultValue = "" },
            navArgument(EditorNav.projectIdKey) { type = NavType.StringType; defaultValue = "" },
        )
    ) {
        val vm = hiltViewModel<BoomerangEditorVM>()
        // The message outlives the editor: it is shown in the activity's scope after leaving.
        val activityScope = (LocalActivity.current as ComponentActivity).lifecycleScope
        LaunchedEffect(vm) {
            vm.criticalErrorFlow.collect {
                navController.popBackStack()
                activityScope.launch { snackbarHostState.showSnackbar(it.message ?: it.toString()) }
            }
        }
        BoomerangEditorScreen(
            onRender = { navController.navigate(RenderingScreenRoute) },
            vm = vm,
            snackbarHostState = snackbarHostState,
            onGiphyClicked = { navController.navigate(GiphyScreenRoute) },
            onClose = { navController.popBackStack() },
        )
    }
}
