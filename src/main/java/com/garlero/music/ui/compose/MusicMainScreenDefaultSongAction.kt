/*
 * A private no-op callback that takes a nullable song and discards it.
 */
package com.garlero.music.ui.compose

import com.garlero.music.core.entity.SongEntity

private object MusicMainScreenDefaultSongAction : ((SongEntity?) -> Unit) {
    override fun invoke(p1: SongEntity?) {
    }
}
