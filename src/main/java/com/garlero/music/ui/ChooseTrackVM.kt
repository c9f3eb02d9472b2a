package com.garlero.music.ui

import com.garlero.music.core.entity.SongEntity

/**
 * Returns a copy flagged as cached; the receiver itself is left unchanged.
 */
fun SongEntity.cached(): SongEntity{
    return this.copy(cached = true)
}
