/*
 * A closed set of screens, each carrying the route string that identifies it.
 */
package com.garlero.music.ui.compose

sealed class MusicScreen(val route: String) {
    object MusicMainScreen     : MusicScreen("music_main")
    object MusicDownloadingScreen : MusicScreen("music_downloading")
}
