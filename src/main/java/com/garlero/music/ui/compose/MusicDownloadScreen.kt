package com.garlero.music.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.ChooseTrackVM
import com.ixnerex.commonandroid.compose.LocalResourceLoadingLayout
import com.ixnerex.commonandroid.core.Status
import com.ixnerex.commonandroid.ui.LoadingScreen
import com.ixnerex.commonandroid.ui.LoadingType

@Composable
fun MusicDownloadScreen(
    onClose: () -> Unit = {},
    onSuccess: (SongEntity) -> Unit = {},
    songEntity: SongEntity? = null
) {
    val vm = hiltViewModel<ChooseTrackVM>()
    val progress = remember { mutableStateOf(0f) }
    // Keyed on Unit, so the download starts once per composition entry and is not restarted when
    // songEntity changes.
    LaunchedEffect(Unit) {
        songEntity?.let {
            // An already cached song skips the download and completes at once.
            if (songEntity.cached) {
                onSuccess(songEntity)
            } else {
                vm.downloadTrack(songEntity).collect {
                    if (it.status == Status.SUCCESS) {
                        // The entity passed on is a copy marked cached, so the caller gets the
                        // downloaded state without reloading it.
                        onSuccess(songEntity.copy(cached = true))
                    } else if (it.status == Status.ERROR) {
                        onClose()
                    } else {
                        // Any other emission, including one with null data, is treated as
                        // progress; null resets the bar to 0. Values are fractions, so 0.42 shows
                        // as 42 on the default screen.
                        progress.value = it.progress ?: 0f
                    }
                }
            }
        }
    }
    // A custom loading layout from the composition takes precedence over the default loading screen
    LocalResourceLoadingLayout.current?.invoke(progress) ?:
    LoadingScreen((progress.value * 100).toInt(), loadingType = LoadingType.DOWNLOADING_MEDIA)
}
