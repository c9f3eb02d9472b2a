/*
 * Composables for a song strip: a row for a loaded track with play controls, a waveform trimmer,
 * and an empty-state row that asks the user to pick a song. MusicTrack reads playback state from
 * MusicPlayerVM as Compose state and sends play/pause taps back to the VM; its select and remove
 * taps go to caller callbacks. MusicAudioWave keeps the trim bounds as 0–1 state keyed by song id
 * and hands the state holders to AudioTrim. After a one-second wait it reports every change back
 * to the caller as 0–100 values. NoSelectedSong draws the placeholder row, and a tap anywhere on
 * it calls the select callback.
 */
package com.garlero.music.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.asFlow
import com.garlero.music.R
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.player.MusicPlayerVM
import com.ixnerex.commonandroid.ui.components.CircularIndicatorRounded
import com.ixnerex.commonandroid.ui.Dark2
import com.ixnerex.localize.R as LocalizeR
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.compose.runtime.Composable

/**
 * The default modifier supplies the clip, border, surface background and padding, so a caller that
 * passes its own modifier replaces all of that styling.
 */
@Composable
fun MusicTrack(
    modifier: Modifier = Modifier
        .clip(RoundedCornerShape(20.dp))
        .border(1.dp, Color(0xFF43434E), shape = RoundedCornerShape(20.dp))
        .background(MaterialTheme.colors.surface)
        .padding(12.dp, 10.dp),
    musicVM: MusicPlayerVM,
    song: SongEntity,
    onSelectSongClick: () -> Unit,
    onSongRemoved: () -> Unit
) {
    // isPlaying is turned into a Flow with asFlow and reads false until its first emission, so the
    // ring is hidden and the play icon shows at first.
    val isPlaying by musicVM.isPlaying.asFlow().collectAsState(false)
    val targetValue by musicVM.progressFloat.collectAsState(0f)

    // progressFloat is on a 0–100 scale and the indicator takes 0–1, so 45 becomes 0.45; the
    // progress animation spec makes the arc ease toward each new value instead of jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = targetValue / 100,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "animatedProgress"
    )
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            if (isPlaying) {
                // A faint full circle is drawn under the progress arc as its track; both exist
                // only while playing.
                Box(
                    Modifier
                        .fillMaxSize()
                        .border(3.dp, Dark2.copy(0.2f), CircleShape)
                )
                CircularIndicatorRounded(
                    progress = animatedProgress,
                    modifier = Modifier.fillMaxSize(),
                    color = Dark2,
                    strokeWidth = 3.dp
                )
            }
            // Declared after the ring so it sits on top inside the Box and gets the taps; the icon
            // switches with isPlaying.
            IconButton(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                onClick = { musicVM.playPause() }) {
                Icon(
                    modifier = Modifier,
                    painter = if (isPlaying) painterResource(R.drawable.ic_pause) else painterResource(R.drawable.ic_music_play),
                    contentDescription = "icon no music"
                )
            }
        }

        // weight(1f) gives the texts all space left by the button and the two trailing icons, and
        // long titles end in an ellipsis.
        Column(modifier = Modifier.weight(1f).padding(8.dp, 0.dp)) {
            Text(
                text = song.title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                lineHeight = 15.sp
            )

            Text(
                text = song.artist,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                lineHeight = 10.sp
            )
        }

        // Clip comes before clickable so the ripple is round, and the padding sits inside the
        // clickable area, which makes the touch target 4dp larger on each side.
        Icon(
            painterResource(R.drawable.ic_reselect_music),
            contentDescription = "icon select music",
            modifier = Modifier.clip(CircleShape).clickable {
                onSelectSongClick()
            }.padding(4.dp)
        )

        Icon(painterResource(R.drawable.ic_music_remove),
            contentDescription = "icon remove music",
            modifier = Modifier.clip(CircleShape).clickable {
                onSongRemoved()
            }.padding(4.dp)
        )
    }
}

@Composable
fun MusicAudioWave(
    modifier: Modifier = Modifier,
    trimValues: List<Float>,
    songEntity: SongEntity,
    setSongTrimValues: (List<Float>) -> Unit,
    getSongFile: (String) -> File?,
    lockMode: Boolean = false,
    playProgress:Float = 0f
) {
    // These states are remembered per song id, so a new trimValues list for the same id is ignored
    // after the first composition; trimValues needs at least two entries, e.g. [25, 80] gives 0.25
    // and 0.8.
    val file = remember(songEntity.id) { mutableStateOf(getSongFile(songEntity.id)) }
    val startTrimValue = remember(songEntity.id) { mutableStateOf(trimValues[0]/100f) }
    val endTrimValue = remember(songEntity.id) { mutableStateOf(trimValues[1]/100f) }


    // The effect restarts when the id changes, which cancels the old collector; snapshotFlow sends
    // the current pair when it starts, so after the delay the bounds are written back once even if
    // unchanged, then on each later change.
    LaunchedEffect(songEntity.id) {
        delay(1000)
        // Subscribe for changes in data
        snapshotFlow { startTrimValue.value to endTrimValue.value }
            .onEach { (startValue, endValue) ->
                setSongTrimValues(listOf(startValue*100f, endValue*100f))
            }
            .launchIn(this)
    }

    // The MutableState holders themselves are passed, not their values, so any value AudioTrim
    // assigns to them reaches the snapshotFlow above.
    AudioTrim(
        modifier,
        file,
        startTrimValue,
        endTrimValue,
        lockMode = lockMode,
        playProgress = playProgress
    )
}

@Composable
fun NoSelectedSong(
    modifier: Modifier,
    onSelectSongClick: () -> Unit,
    borderColor: Color = Color(0xFF43434E)
) {
    val shape: Shape = RoundedCornerShape(20.dp)
    // The caller's modifier comes first, then clip before clickable, so the ripple stays inside
    // the rounded corners.
    val modifier2 = modifier.clip(shape).border(1.dp, borderColor, shape = shape)
    Row(
        modifier = modifier2
            .clickable {
                onSelectSongClick()
            }
            .background(MaterialTheme.colors.surface)
            .padding(12.dp, 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier,
            painter = painterResource(R.drawable.ic_no_music),
            contentDescription = "icon no music"
        )

        Column(modifier = Modifier.weight(1f).padding(12.dp, 0.dp)) {
            Text(
                text = stringResource(LocalizeR.string.no_music_subtitle),
                fontSize = 15.sp
            )

            Text(
                text = stringResource(LocalizeR.string.no_music_title),
                fontSize = 13.sp
            )
        }
        // This icon has no click handler of its own; a tap on it goes to the row's clickable.
        Icon(
            painterResource(R.drawable.ic_reselect_music),
            contentDescription = "icon select music"
        )
    }
}
