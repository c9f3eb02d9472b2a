/*
 * A flow collector that forwards each emitted song, including null, straight to the track-selected
 * callback it was given.
 */
package com.garlero.music.ui.compose

import com.garlero.music.core.entity.SongEntity
import kotlinx.coroutines.flow.FlowCollector

private class TrackSelectingCollector(
    private val onTrackSelected: (SongEntity?) -> Unit
) : FlowCollector<SongEntity?> {
    override suspend fun emit(value: SongEntity?) {
        onTrackSelected.invoke(value)
    }
}
