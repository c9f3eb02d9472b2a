package com.garlero.music

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.ui.compose.MusicAudioWave
import com.garlero.apphudbuy.HostedNodes
import contentserver.ContentServer
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import rm.com.audiowave.AudioWaveView

/** U5: the selected track's wave under the trim slider, whose handles set the song's range in percent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioWaveTrimTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun `U5 the wave of the track draws under the trim slider, and dragging its start sets the range`() {
        ContentServer.fill(tmp.root)
        val tone = File(tmp.root, "music/Pop/Sunny Beep - Tone Band.m4a")
        val song = SongEntity("Pop-1", "Tone Band", "", "", 2.0, "Sunny Beep", songSource = SongSource.SIDLY)
        val trims = mutableListOf<List<Float>>()
        val ui = HostedNodes { MusicAudioWave(Modifier.width(300.dp), listOf(0f, 100f), song, { trims += it }, { tone }) }

        val wave = ui.view<AudioWaveView>()
        val drawn = Bitmap.createBitmap(wave.width, wave.height, Bitmap.Config.ARGB_8888).also { wave.draw(Canvas(it)) }
        assertTrue((0 until wave.width).count { drawn.getPixel(it, wave.height / 2) == Color.WHITE } > wave.width / 2)

        // Drag the start handle from the left edge a third of the way in.
        ui.drag(wave, 10f / 300, 40f / 300, 70f / 300, 100f / 300, 110f / 300)
        // The range is handed on a second after the wave is shown (a delay on the real clock), then on each change.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

        // The start follows the finger (less the touch slop) up to a third of the track; the end stays.
        val (start, end) = trims.last()
        assertEquals(100f, end)
        assertTrue(start in 20f..34f)
    }
}
