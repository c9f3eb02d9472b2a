/*
 * Registers the destination that shows the editor's render progress and leaves it on cancel or
 * when rendering finishes. The composable looks up the editor's back stack entry and takes the
 * editor view model scoped to it. It reads the rendering state in two ways: as Compose state
 * mapped to a whole percent for display, and as a flow collected in an effect that navigates to
 * the result screen. Back and Stop both call stopRender before navigateUp. The editor entry must
 * already be on the back stack, because getBackStackEntry throws when no matching route is found.
 */
package com.garlero.boomerang.nav

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.boomerang.ui.theme.components.BoomerangProgressScreen
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.garlero.engine.ui.Finished
import com.garlero.engine.ui.InProgress
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Route string for this destination; navigating with it opens the composable registered below.
 */
const val RenderingScreenRoute = "rendering"

fun NavGraphBuilder.renderingScreen(
    navController: NavController
) {
    composable(
        route = RenderingScreenRoute,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(Color.Gray), contentAlignment = Alignment.TopStart
        ) {
            // The rendering screen shares the editor's view model through its back stack entry
            val entry = remember(it) {
                // This pattern must match the editor destination's registered route exactly.
                // Keying remember on this destination's entry runs the lookup once per entry.
                navController.getBackStackEntry("editor?uri={uri}?projId={projId}")
            }
            val vm: BoomerangEditorVM = hiltViewModel(entry)
            // One back callback is kept while this screen is composed and removed when it leaves;
            // it handles back, stopping the render before leaving.
            BackHandler {
                vm.stopRender()
                navController.navigateUp()
            }
            val state = vm.renderingState.collectAsState()
            // derivedStateOf recomputes only when the collected state changes. For example,
            // progress 0.456 gives 45.6, and toInt truncates that to 45. Any state other than
            // InProgress shows 0.
            val percent by remember {
                derivedStateOf {
                    if (state.value is InProgress) {
                        ((state.value as InProgress).progress * 100).toInt()
                    } else {
                        0
                    }
                }
            }
            // The Unit key starts one collector when the screen enters composition, and that
            // collector is cancelled when the screen leaves.
            LaunchedEffect(Unit) {
                vm.renderingState.onEach { state ->
                    if (state is Finished) {
                        navController.navigate("renderingResult") {
                            // popUpTo without inclusive keeps the editor entry but pops the
                            // entries above it, including this screen. Back from the result screen
                            // therefore returns to the editor, not to this progress screen.
                            popUpTo("editor?uri={uri}?projId={projId}")
                        }
                    }
                }.launchIn(this)
            }

            // The cancel button repeats the back handler's steps, so stopping by button or by back
            // leaves the same way.
            BoomerangProgressScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                percent = percent,
                title = stringResource(com.ixnerex.localize.R.string.progress),
                cancelButton = {
                    Button(
                        onClick = {
                            vm.stopRender()
                            navController.navigateUp()
                        },
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 30.dp)
                            .clip(RoundedCornerShape(32.dp))
                            .boomerangGradientBackground()
                            .fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent
                        )
                    ) {
                        // Null contentDescription marks the icon as decorative; the text beside it
                        // carries the meaning.
                        androidx.compose.material3.Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = null
                        )
                        Text(text = "Stop")
                    }
                }
            )
        }
    }
}
