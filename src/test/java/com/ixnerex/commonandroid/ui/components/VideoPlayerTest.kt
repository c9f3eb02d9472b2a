package com.ixnerex.commonandroid.ui.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private fun find(view: View): StyledPlayerView? = view as? StyledPlayerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun playsWhileAskedAndPausesWithTheScreen() {
        val shouldPlay = mutableStateOf(true)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            VideoPlayer(videoResId = com.ixnerex.fontly.data.R.raw.garden, isPlayerShouldPlay = shouldPlay)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val player = find(controller.get().window.decorView)!!.player!!
        assertEquals(true, player.playWhenReady)
        shouldPlay.value = false
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, player.playWhenReady)
        shouldPlay.value = true
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause()
        assertEquals(false, player.playWhenReady)
        controller.resume()
        assertEquals(true, player.playWhenReady)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
