/*
 * An injectable view model holding a song callback that does nothing until it is reassigned.
 */
package com.garlero.music.ui.compose

import androidx.lifecycle.ViewModel
import com.garlero.music.core.entity.SongEntity
import javax.inject.Inject

class SelectMusicVM @Inject constructor() : ViewModel() {
    internal var onResourceReady: (SongEntity) -> Unit = {}
}
