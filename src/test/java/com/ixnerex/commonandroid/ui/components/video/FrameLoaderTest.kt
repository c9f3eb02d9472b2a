/*
 * Tests FrameLoader and the timeline frame helpers on videos faked through Robolectric's
 * ShadowMediaMetadataRetriever. video() registers a 10 s, 1920×1080 clip with a given rotation and
 * one blue frame at 2 s. Native graphics mode lets the tests read real bitmap pixels. Frames asked
 * for at times with no registered frame come out red, which sets them apart from the blue one.
 */
package com.ixnerex.commonandroid.ui.components.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.HostedNodes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameLoaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val uri = Uri.parse("file:///sdcard/clip.mp4")

    private fun video(rotation: Int) {
        val source = DataSource.toDataSource(context, uri)
        // Duration is given as a string of milliseconds, which getVideoDurationMillis reads back
        // as 10 000.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "$rotation")
        val blue = Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Frame times are in microseconds: 2 000 000 µs is the 2000 ms clip start used below.
        ShadowMediaMetadataRetriever.addFrame(source, 2_000_000L, blue)
    }

    @Test
    fun `C5 timeline frames are spaced over the clip range`() = runBlocking {
        video(rotation = 0)
        // Four frames spread over 2000..6000 ms start at 2000 ms, where the blue frame is
        // registered.
        val loader = FrameLoader(context, uri, clipRange = 2000L..6000L)
        // The ratio is width over height: 1920 / 1080 ≈ 1.78.
        assertEquals(1920f / 1080f, loader.frameRatio)
        var frames = emptyList<Bitmap>()
        loader.loadFrames(4, { frames = it }, { true })
        // the first frame is taken at the clip start (2000 ms); no frame stands at 3000 ms: red
        assertEquals(4, frames.size)
        // Each returned frame is 240×135, half of the 480×270 bitmap, so the 16:9 shape is kept.
        assertEquals(240, frames[0].width)
        assertEquals(135, frames[0].height)
        assertEquals(Color.BLUE, frames[0].getPixel(10, 10))
        assertEquals(Color.RED, frames[1].getPixel(10, 10))
        assertEquals(10_000L, getVideoDurationMillis(uri, context))
        // A null URI yields 0 instead of throwing.
        assertEquals(0L, getVideoDurationMillis(null, context))
    }

    @Test
    fun `C5 a rotated video swaps the ratio and stopped loading gives no frames`() = runBlocking {
        video(rotation = 90)
        val loader = FrameLoader(context, uri)
        // With a rotation of 90 the width and height swap, giving 1080 / 1920 = 0.5625.
        assertEquals(1080f / 1920f, loader.frameRatio)
        var frames = emptyList<Bitmap>()
        // The continue check returns false, so loading stops and the callback gets no frames.
        loader.loadFrames(4, { frames = it }, { false })
        assertEquals(0, frames.size)
    }

    @Test
    fun `C5 a new timeline key loads the frames again`() {
        video(rotation = 0)
        val state = VideoTimelineState()
        val ui = HostedNodes { LoadVideoFramesInState(state, uri = uri) }
        ui.waitFor { state.loadedFramesState.value.isNotEmpty() }
        // The frames are cleared first, so only a fresh load can make the list non-empty again
        // after the key changes.
        state.loadedFramesState.value = emptyList()
        state.key.value = 1
        ui.waitFor { state.loadedFramesState.value.isNotEmpty() }
    }
}
