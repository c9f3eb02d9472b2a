/*
 * Builds one search-result row: a non-null song goes to MusicItem with flags telling whether it
 * equals the selected and playing tracks, a wrapped click handler, and the shared progress value.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garlero.music.core.entity.SongEntity

private class SearchMusicListItemContent(
    private val selectedTrack: SongEntity?,
    private val playTrack: SongEntity?,
    private val onItemClicked: (SongEntity) -> Unit,
    private val playProgress: Float,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, entity: SongEntity?) {
        // Null entries are skipped, leaving that lazy-list slot without content.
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
