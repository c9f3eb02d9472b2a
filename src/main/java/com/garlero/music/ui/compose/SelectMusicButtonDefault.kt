/*
 * A private no-op callback that takes a nullable song and does nothing.
 */
package com.garlero.music.ui.compose

import com.garlero.music.core.entity.SongEntity

private object SelectMusicButtonDefault : (SongEntity?) -> Unit {
    override fun invoke(p1: SongEntity?) {
    }
}
