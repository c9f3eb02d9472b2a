/*
 * Checks that VideoPlayer ties ExoPlayer's playWhenReady both to a Compose state and to the host's
 * lifecycle. The test toggles the state, then pauses and resumes the host's controller.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.mutableStateOf
import com.garlero.apphudbuy.HostedNodes
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    @Test
    fun `C5 the video plays while asked and pauses with the screen`() {
        val shouldPlay = mutableStateOf(true)
        val ui = HostedNodes {
            VideoPlayer(videoResId = com.ixnerex.fontly.data.R.raw.garden, isPlayerShouldPlay = shouldPlay)
        }
        // The player is read from the StyledPlayerView that the composable puts in the host.
        val player = ui.view<StyledPlayerView>().player!!
        assertEquals(true, player.playWhenReady)
        shouldPlay.value = false
        ui.idle()
        assertEquals(false, player.playWhenReady)
        shouldPlay.value = true
        ui.idle()
        // With the state true again, pausing the host's lifecycle still stops playback, and
        // resuming starts it again.
        ui.controller.pause()
        assertEquals(false, player.playWhenReady)
        ui.controller.resume()
        assertEquals(true, player.playWhenReady)
        // Drives the lifecycle through to destroyed and idles, so its effects run before the test
        // ends.
        ui.controller.pause().stop().destroy()
        ui.idle()
    }
}
