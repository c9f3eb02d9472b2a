/*
 * A song callback that first posts the tapped song as the view model's current active track, then
 * passes that same song to playPauseClick.
 */
package com.garlero.music.ui.compose

import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.PlaySateVM

private class PlayAndSetActive (
    private val playVM: PlaySateVM
) : (SongEntity) -> Unit {
    override fun invoke(it: SongEntity) {
        playVM.currentActive.postValue(it)
        playVM.playPauseClick(it)
    }

}
