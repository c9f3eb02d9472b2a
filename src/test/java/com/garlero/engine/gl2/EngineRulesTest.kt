/*
 * Tests the timing, layering and codec-selection rules behind render jobs without a GL context.
 * LogDrawer records each preload, unload, progress and state call into a shared list, so clip
 * behaviour is read from the order of log entries. EngineClipControl is exercised for draw order,
 * total duration and its per-clip change queue. Robolectric's shadow codec list is filled with two
 * fake encoders so GLVideoSaver's choice of encoder, mime type and surface size can be checked for
 * several output sizes.
 */
package com.garlero.engine.gl2

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.codec.CodecResolution
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.engine.ClipWrapper
import com.garlero.engine.gl2.engine.EngineClipControl
import com.garlero.engine.model.Resolution
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/** Rules the render jobs rest on: clip time and resource windows, layers and the change queue, codec choice. */
@RunWith(RobolectricTestRunner::class)
class EngineRulesTest {

    /**
     * Draws nothing and logs its calls with its name so tests can assert the exact sequence;
     * mutateState casts to BlurRadius, so only that state is sent to it here.
     */
    private class LogDrawer(val name: String, val log: MutableList<String>) : GLDrawer {
        override fun load(width: Int, height: Int) {}
        override fun setNewSize(width: Int, height: Int) {}
        override fun release() {}
        override fun setProgress(progress: Float, time: Long) { log += "$name progress $progress at $time" }
        override fun preloadResources() { log += "$name preload" }
        override fun unloadResources() { log += "$name unload" }
        override fun mutateState(state: ChangeState) {
            log += "$name ${(state as ChangeState.BlurRadius).radius}"
        }
        override fun draw(
            posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean, scaleX: Float, scaleY: Float,
            translateX: Float, translateY: Float, setRenderTarget: () -> Unit
        ) {}
    }

    @Test
    fun `G1 a clip shows in its half-open range, holds resources around it and loops its time`() {
        val log = mutableListOf<String>()
        // Starts at 1000 ms and lasts 2000 ms, so it shows from 1000 inclusive to 3000 exclusive,
        // as the four probes confirm.
        val clip = RenderClip({ LogDrawer("a", log) }, 1000L, 2000L).apply { load() }
        assertEquals(listOf(false, true, true, false), listOf(999L, 1000L, 2999L, 3000L).map(clip::hasRenderAtTime))

        // Every time is checked for both preload and unload, yet the drawer logs a single preload
        // and a single unload, so repeated checks inside a window do not repeat the call.
        listOf(400L, 500L, 600L, 3000L, 3001L, 3002L).forEach {
            clip.checkPreloadResources(it)
            clip.checkUnloadResources(it)
        }
        assertEquals(listOf("a preload", "a unload"), log)

        log.clear()
        // A looping clip renders at any time after its start, even 100000 ms.
        val loop = RenderClip({ LogDrawer("b", log) }, 1000L, 2000L, loop = true).apply { load() }
        assertTrue(loop.hasRenderAtTime(100_000L))
        // Progress is taken within one loop: 5500 - 1000 = 4500, 4500 mod 2000 = 500, and 500 /
        // 2000 = 0.25, matching the logged entry.
        loop.preRender(5500L)
        // Even far past its range this looping clip logs no unload; the log holds only the
        // progress entry.
        loop.checkUnloadResources(10_000_000L)
        assertEquals(listOf("b progress 0.25 at 500"), log)
    }

    @Test
    fun `G1 higher layers draw later and queued states reach their clip once, in order`() {
        val log = mutableListOf<String>()
        val control = EngineClipControl()
        fun clip(name: String, start: Long, duration: Long) =
            RenderClip({ LogDrawer(name, log) }, start, duration).apply { load() }
        // The stage clip gets layer 100 and a duration of 0; the video clip takes the default
        // layer.
        control.addClips(listOf(ClipWrapper(clip("stage", 0, 0), "stage", 100), ClipWrapper(clip("video", 500, 2000), "video")))
        control.addClip(ClipWrapper(clip("logo", 0, 1000), "logo"))
        // The total is the latest end among clips: video ends at 500 + 2000 = 2500, logo at 0 +
        // 1000.
        assertEquals(2500L, control.duration)

        val order = mutableListOf<String>()
        control.visitRenderThread { order += it }
        // The stage, at layer 100, is visited last; video comes before logo, the order in which
        // they were added.
        assertEquals(listOf("video", "logo", "stage"), order)

        control.addChangeState("video", ChangeState.BlurRadius(10f))
        control.addChangeState("video", ChangeState.BlurRadius(20f))
        // No clip has the id gone, so this state is never applied.
        control.addChangeState("gone", ChangeState.BlurRadius(30f))
        control.addChangeState("logo", ChangeState.BlurRadius(40f))
        // Taking the queue empties it, as the later isEmpty check confirms, so each state reaches
        // its clip once and in the order queued.
        val states = control.getChangedState()
        control.visitRenderThread { id -> states[id]?.forEach { mutateState(it) } }
        assertEquals(listOf("video 10.0", "video 20.0", "logo 40.0"), log)
        assertTrue(control.getChangedState().isEmpty())

        // Removal returns the wrapper; the video's 2500 ms end goes with it, leaving logo's 1000
        // ms as the duration.
        assertTrue(control.removeClip("video") != null)
        order.clear()
        control.visitRenderThread { order += it }
        assertEquals(listOf("logo", "stage"), order)
        assertEquals(1000L, control.duration)
    }

    /**
     * A fake encoder advertising one mime type, one maximum size, one profile level and the
     * surface colour format.
     */
    private fun encoder(name: String, mime: String, maxWidth: Int, maxHeight: Int, level: CodecProfileLevel) =
        MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(mime, maxWidth, maxHeight))
                .setIsEncoder(true)
                .setProfileLevels(arrayOf(level))
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface))
                .build()
        ).build()

    @Test
    fun `G1 the video saver takes HEVC first, then AVC, then a lower resolution, then the default encoder`() {
        // AVC encoder up to 1920 x 1080, HEVC encoder up to 1280 x 720.
        ShadowMediaCodecList.addCodec(encoder("c2.test.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080,
            CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51 }))
        ShadowMediaCodecList.addCodec(encoder("c2.test.hevc.encoder", MediaFormat.MIMETYPE_VIDEO_HEVC, 1280, 720,
            CodecProfileLevel().apply { profile = CodecProfileLevel.HEVCProfileMain; level = CodecProfileLevel.HEVCMainTierLevel51 }))
        // Only the output size and codec config vary between the saver instances below.
        fun saver(w: Int, h: Int, config: CodecConfig?) =
            GLVideoSaver(w, h, 1000L, File("out.mp4"), "", 0L, 0L, config, { true }, null)

        // At 1280 x 720 both encoders fit and HEVC is chosen.
        saver(1280, 720, CodecConfig(fps = 30)).run {
            assertEquals("c2.test.hevc.encoder", candidate?.name)
            assertEquals(MediaFormat.MIMETYPE_VIDEO_HEVC, mimeType)
        }
        // 1920 x 1080 exceeds the HEVC encoder's limit, so AVC is chosen; FRAMES_PER_SECOND
        // follows the config's fps.
        saver(1920, 1080, CodecConfig(fps = 30)).run {
            assertEquals("c2.test.avc.encoder", candidate?.name)
            assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, mimeType)
            assertEquals(30, FRAMES_PER_SECOND)
        }
        // No encoder takes 3840 x 2160; at half size (SD_LOW) the AVC one does.
        saver(3840, 2160, CodecConfig(fps = 30)).run {
            assertEquals("c2.test.avc.encoder", candidate?.name)
            assertEquals(1920 to 1080, surfaceWidth to surfaceHeight)
        }
        // The same fallback asked of CodecConfig directly: the closest supported resolution for
        // 3840 x 2160 is SD_LOW.
        assertEquals(CodecResolution.SD_LOW, CodecConfig.getMostCloseSupportCodec(CodecConfig(fps = 30), Resolution(3840, 2160))?.resolution)
        // With no config no encoder is picked: the mime type stays AVC, the 721 x 1281 request
        // yields a 720 x 1280 surface and the saver is not initialized.
        saver(721, 1281, null).run {
            assertEquals(null, candidate)
            assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, mimeType)
            assertEquals(720 to 1280, surfaceWidth to surfaceHeight)
            assertFalse(isInitialized)
        }
    }
}
