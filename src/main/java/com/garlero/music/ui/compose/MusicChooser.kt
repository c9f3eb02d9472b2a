/*
 * Registers a song callback on SelectMusicVM, then opens the select-music screen.
 */
package com.garlero.music.ui.compose

import androidx.navigation.NavController
import com.garlero.music.core.entity.SongEntity

class MusicChooser(
    private val vm: SelectMusicVM,
    private val navController: NavController
) {
    fun selectMusic(onResourceReady: (SongEntity) -> Unit) {
        // Set before navigating, so the callback is ready first. Repeat calls replace it.
        vm.onResourceReady = onResourceReady
        navController.navigate("feature_select_music")
    }
}
