/*
 * Composables for the music part of an editor. MusicControlPanel shows either the chosen song with
 * a waveform trim slider, or a prompt to pick a song, and it reports picks and trim changes only
 * through its callbacks. Songs picked through the remembered chooser go to onSongSelected, and
 * removing the song sends null. SongWave turns percentage trim values into fraction states for
 * TrimSliderFrame and converts the slider's fractions back into percentages for onSongTrimmed. It
 * also draws the song file as a wave with the playback progress over it.
 */
package com.garlero.boomerang.editor.controls

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garlero.music.R
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.compose.AudioWave
import com.garlero.music.ui.compose.MusicTrack
import com.garlero.music.ui.compose.NoSelectedSong
import com.garlero.music.ui.compose.rememberMusicChooser
import com.garlero.music.ui.player.MusicPlayerVM
import com.ixnerex.commonandroid.ui.components.video.TrimFrameProgressType
import com.ixnerex.commonandroid.ui.components.video.TrimSliderFrame
import java.io.File

@Composable
fun MusicControlPanel(
    modifier: Modifier = Modifier,
    currentSong: SongEntity? = null,
    trimValues: List<Float> = emptyList(),
    songProgress: Float = 0f,
    onSongTrimmed: (List<Float>) -> Unit,
    getSongFile: (id: String) -> File?,
    onSongSelected: (SongEntity?) -> Unit = {},
) {
    // Both branches share this one remembered chooser, and its selectMusic callback hands the
    // picked song straight to onSongSelected.
    val musicChooser = rememberMusicChooser()
    Column(
        modifier = modifier
    ) {
        if (currentSong != null) {
            // The player view model is obtained from Hilt only while a song is shown, and it is
            // passed on to MusicTrack.
            val vm: MusicPlayerVM = hiltViewModel()
            Spacer(Modifier.height(16.dp))

            MusicTrack(
                modifier = Modifier
                    .height(54.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.surfaceVariant,
                        RoundedCornerShape(16.dp)
                    )
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                musicVM = vm,
                song = currentSong,
                onSelectSongClick = {
                    musicChooser.selectMusic {
                        onSongSelected(it)
                    }
                },
                onSongRemoved = {
                    onSongSelected(null)
                })

            // Equal weighted spacers above and below split the leftover column height, so the wave
            // sits centred in whatever height the column gets.
            Spacer(Modifier.weight(1f))
            SongWave(
                currentSong = currentSong,
                trimValues = trimValues,
                getSongFile = getSongFile,
                onSongTrimmed = onSongTrimmed,
                songProgress = songProgress
            )
            Spacer(Modifier.weight(1f))
        } else {
            // The same pair of weighted spacers centres the empty-state prompt.
            Spacer(Modifier.weight(1f))
            NoSelectedSong(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSelectSongClick = {
                    musicChooser.selectMusic {
                        onSongSelected(it)
                    }
                },
                borderColor = MaterialTheme.colorScheme.surfaceVariant
            )
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * A reselect icon sits on the left and a remove icon on the right, with the title between them
 * taking the remaining width, cut to one line with an ellipsis.
 */
@Composable
private fun SelectedSong(
    modifier: Modifier = Modifier,
    title: String,
    onSelectSongClick: () -> Unit,
    onSongRemoved: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_reselect_music),
            contentDescription = "icon select music",
            modifier = Modifier.clickable { onSelectSongClick() }
        )

        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Icon(
            painter = painterResource(R.drawable.ic_music_remove),
            contentDescription = "icon remove music",
            modifier = Modifier.clickable { onSongRemoved() }
        )
    }
}

/**
 * Log tag for the progress messages written by SongWave.
 */
private const val TAG = "MusicControlPanel"

@Composable
private fun SongWave(
    currentSong: SongEntity? = null,
    trimValues: List<Float> = emptyList(),
    getSongFile: (id: String) -> File? = { null },
    onSongTrimmed: (List<Float>) -> Unit,
    songProgress: Float = 0f,
) {
    // The file lookup runs again only when currentSong changes. With a null song, or a lookup that
    // returns null, the state holds null and AudioWave receives that.
    val songFile = remember(currentSong) {
        mutableStateOf(currentSong?.id?.let(getSongFile))
    }

    // Trim values come in as percentages, the slider works with fractions.
    val start = remember(trimValues) {
        // For example, [10, 90] gives a start of 0.1 and an end of 0.9. Because the state is
        // remembered on trimValues, a new list from the caller replaces it, and slider edits made
        // since are dropped.
        mutableFloatStateOf((trimValues.firstOrNull() ?: 0f) / 100f)
    }
    val end = remember(trimValues) {
        // With an empty list the end is 100 / 100 = 1, the whole track.
        mutableFloatStateOf((trimValues.lastOrNull() ?: 100f) / 100f)
    }

    // floatValue is read inside derivedStateOf, so the list is recomputed whenever the slider
    // writes start or end. For example, 0.25 and 0.75 give [25.0, 75.0].
    val trimmedValues by remember(start, end) {
        derivedStateOf { listOf(start.floatValue * 100, end.floatValue * 100) }
    }

    // Keyed on the start and end states, so the collector follows the ones that new trim values
    // make. snapshotFlow emits the current list once when collection starts, so onSongTrimmed
    // also fires on first show and after new trim values. After that it fires only when the list
    // changes, and an equal list is not emitted again.
    LaunchedEffect(start, end) {
        snapshotFlow { trimmedValues }
            .collect { onSongTrimmed(it) }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // AudioWave receives the state object itself rather than the file, so it reads the current
        // value of songFile.
        AudioWave(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp), file = songFile
        )
        // This effect restarts on every new songProgress value and logs it.
        LaunchedEffect(songProgress) {
            Log.d(TAG, "SongWave: $songProgress")

        }
        // The slider writes dragged handle positions into start and end, which drives the derived
        // list and the collector above. songProgress is drawn as a filled progress line.
        TrimSliderFrame(
            Modifier
                .height(60.dp)
                .fillMaxWidth(),
            start,
            end,
            true,
            false,
            activeLineProgress = songProgress, progressType = TrimFrameProgressType.Fill,
        )
    }
}
