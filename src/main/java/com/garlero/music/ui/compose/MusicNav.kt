/*
 * Builds a two-step music picking flow in Compose: a nested NavHost opens on the main music
 * screen, and picking a track stores it and moves to the downloading screen, which reports the
 * final song. An extension registers this flow as a destination in an outer graph. There the
 * chosen song goes to a SelectMusicVM taken from the view tree's ViewModel store owner.
 * rememberMusicChooser resolves the same owner, so both can get the same view model instance.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.garlero.music.core.entity.SongEntity
import com.ixnerex.commonandroid.compose.LocalNavController

private const val musicRoute = "feature_select_music"

@Composable
fun MusicNav(
    onClose: () -> Unit = {},
    onSongChoosen: (SongEntity) -> Unit = {},
) {
    val controller = rememberNavController()
    // Held above the NavHost so the track picked on the main screen is still there when the
    // downloading destination composes.
    val selectedSong = remember {
        mutableStateOf<SongEntity?>(null)
    }
    NavHost(
        navController = controller, startDestination = MusicScreen.MusicMainScreen.route
    ) {
        composable(route = MusicScreen.MusicMainScreen.route) {
            MusicMainScreen(
                onClose = onClose,
                onTrackSelected = {
                    selectedSong.value = it
                    controller.navigate(route = MusicScreen.MusicDownloadingScreen.route)
                },
            )
        }
        composable(route = MusicScreen.MusicDownloadingScreen.route) {
            // Reads the stored track at composition; it is null if this route is reached before
            // any track was picked.
            MusicDownloadScreen(onClose, { onSongChoosen(it) }, selectedSong.value)
        }
    }
}

@Composable
fun rememberMusicChooser(): MusicChooser {
    val navController = LocalNavController.current
    // checkNotNull throws IllegalStateException when the view tree has no ViewModelStoreOwner.
    val viewModelStoreOwner =
        checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
    val selectMusicVM: SelectMusicVM = hiltViewModel(viewModelStoreOwner)
    return MusicChooser(selectMusicVM, navController)
}

fun NavGraphBuilder.addSelectMusicDestination(navController: NavController) {
    composable(musicRoute) {
        val selectElementVM: SelectMusicVM = hiltViewModel(
            checkNotNull(
                LocalView.current.findViewTreeViewModelStoreOwner()
            )
        )
        Box(
            contentAlignment = Alignment.TopStart, modifier = Modifier.systemBarsPadding()
        ) {
            // The music destination is popped first, and only then does the view model get the
            // song.
            MusicNav(onClose = { navController.popBackStack() }, onSongChoosen = {
                navController.popBackStack()
                selectElementVM.onResourceReady(it)
            })
        }
    }
}
