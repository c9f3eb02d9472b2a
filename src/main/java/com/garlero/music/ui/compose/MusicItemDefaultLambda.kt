/*
 * A private no-op callback that accepts a song and ignores it.
 */
package com.garlero.music.ui.compose

import com.garlero.music.core.entity.SongEntity

private object MusicItemDefaultLambda : (SongEntity) -> Unit {
    override fun invoke(p1: SongEntity) {
    }

}
