/*
 * Renders one lazy-list row per song. It hands MusicItem the entity, two flags from equality
 * checks against the selected and the playing track, a click forwarder, and the progress value.
 * The progress value is the same for every row.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garlero.music.core.entity.SongEntity

private class MusicListItemContent(
    private val selectedTrack: SongEntity?,
    private val playTrack: SongEntity?,
    private val onItemClicked: (SongEntity) -> Unit,
    private val playProgress: Float,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, entity: SongEntity?) {
        // A null entity emits no content, so that list slot renders empty.
        if (entity != null) {
            MusicItem(
                entity,
                selectedTrack == entity,
                playTrack == entity,
                { onItemClicked(it) },
                playProgress,
            )
        }
    }
}
